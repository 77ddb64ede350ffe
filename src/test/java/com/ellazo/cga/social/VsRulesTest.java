/*
 * Checks the rules behind the vs screen without launching it: how PacketUtils frames a GameRequest
 * and reads a GameResponse, and how VsFragmentAdapter orders and labels MatchItems for each tab.
 * Rows are built by calling the adapter's create and bind methods directly with a bare FrameLayout
 * as parent. The test then reads the F code text and the tag container's children.
 */
package com.ellazo.cga.social;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ellazo.cga.R;
import com.ellazo.cga.adapter.VsFragmentAdapter;
import com.ellazo.cga.component.proto.GameProto.GameRequest;
import com.ellazo.cga.component.proto.GameProto.GameResponse;
import com.ellazo.cga.component.proto.GameProto.MatchItem;
import com.ellazo.cga.component.proto.GameProto.VsTeam;
import com.ellazo.cga.utils.PacketUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VsRulesTest {

    @Test
    public void aPacketIsALittleEndianHeaderOfItsLengthThenTheBody() throws Exception {
        // The user id string "10001" is encoded as the int gender field, and the card array and
        // coordinates fill the rest of the request.
        byte[] packet = PacketUtils.encodePacket("10001", new int[] {1, 2}, 121.5, -31.25);
        ByteBuffer header = ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN);
        // The header is 24 bytes read little-endian (4 + 4 + 8 + 4 + 4): the packet's total
        // length, header included, then 73758, then zeros. The protobuf body therefore starts at
        // offset 24.
        assertEquals(asList(packet.length, 73758, 0L, 0, 0),
                asList(header.getInt(), header.getInt(), header.getLong(), header.getInt(), header.getInt()));
        assertEquals(GameRequest.newBuilder().setGender(10001).addCard(1).addCard(2).setX(121.5).setY(-31.25).build(),
                GameRequest.parseFrom(Arrays.copyOfRange(packet, 24, packet.length)));

        GameResponse reply = GameResponse.newBuilder().addMatchItems(MatchItem.newBuilder().setFCode("F1")).build();
        // The reply is framed as 24 zero bytes followed by the body; a zero header is enough for
        // parsePacket to return the body.
        byte[] answer = ByteBuffer.allocate(24 + reply.getSerializedSize()).put(new byte[24]).put(reply.toByteArray()).array();
        assertEquals(reply, PacketUtils.parsePacket(answer));
        // A packet with only a header and an empty body gives null rather than an empty response.
        assertNull(PacketUtils.parsePacket(new byte[24]));
    }

    private static MatchItem item(String code, int sortValue, int distance, VsTeam.Builder team, int battleType) {
        return MatchItem.newBuilder().setFCode(code).setSortValue(sortValue).setDistance(distance)
                .setTeam(team).setBattleType(battleType).build();
    }

    /** The texts of the row shown at the position: its F code, then its tags. */
    private static List<String> row(VsFragmentAdapter adapter, int position) {
        // View type 0 is passed, and the FrameLayout serves only as the parent for inflation.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, position);
        List<String> texts = new ArrayList<>();
        texts.add(((TextView) holder.itemView.findViewById(R.id.vs_item_f_code)).getText().toString());
        ViewGroup tags = holder.itemView.findViewById(R.id.vs_item_tag_container);
        for (int i = 0; i < tags.getChildCount(); i++) {
            texts.add(((TextView) tags.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void tabsSortWithoutOverflowAndTagsSkipUnknownMaps() {
        // The adapter has no tags for map 0x999, so rows using this team show only their
        // battle-type tag, as MID's row does below.
        VsTeam.Builder unknownMaps = VsTeam.newBuilder().setMap(0x999).setClassicMap(1).setPickMode(3);
        // These extreme values catch comparators that subtract: Integer.MAX_VALUE -
        // Integer.MIN_VALUE wraps to -1, which would put HIGH below LOW.
        List<MatchItem> items = asList(item("LOW", Integer.MIN_VALUE, 5, unknownMaps, 2),
                item("HIGH", Integer.MAX_VALUE, Integer.MAX_VALUE, VsTeam.newBuilder().setMap(0x10003).setClassicMap(2).setPickMode(3), 1),
                item("MID", 0, 0, unknownMaps, 2));
        Context c = RuntimeEnvironment.getApplication();
        // The tab title passed to the adapter picks the ordering: vs_tab_all sorts by sort value,
        // highest first, and vs_tab_distance sorts by distance, nearest first.
        VsFragmentAdapter byValue = new VsFragmentAdapter(c, items, c.getString(R.string.vs_tab_all));
        VsFragmentAdapter byDistance = new VsFragmentAdapter(c, items, c.getString(R.string.vs_tab_distance));
        // Battle type 1 is labelled 1v1约战 and type 2 is labelled 5v5约战, and the battle-type tag
        // comes after the map and pick-mode tags.
        assertEquals(asList("HIGH", "教育网专区", "嚎哭深渊征召", "0血0塔0兵0积分", "1v1约战"), row(byValue, 0));
        assertEquals(asList("MID", "5v5约战"), row(byValue, 1));
        assertEquals("LOW", row(byValue, 2).get(0));
        assertEquals(asList("MID", "LOW", "HIGH"), asList(row(byDistance, 0).get(0), row(byDistance, 1).get(0), row(byDistance, 2).get(0)));
        // Even with both adapters sorted, the caller's list keeps its order, so the adapter sorts
        // a copy of its own.
        assertEquals("LOW", items.get(0).getFCode());
    }
}
