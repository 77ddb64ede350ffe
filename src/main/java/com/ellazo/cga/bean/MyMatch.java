/*
 * Holds match entries that can cross Android component boundaries as Parcelables, plus a Request
 * of page, status and page size. Each ListsBean writes twelve strings and then its Uservs list in
 * one fixed order, and its Parcel constructor reads them back in that same order. Each Uservs
 * element is written and rebuilt through its own writeToParcel and CREATOR, so each class's two
 * orders must stay matched. MyMatch itself is not Parcelable, so only its entries travel this way.
 */
package com.ellazo.cga.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MyMatch {
    private List<ListsBean> lists = new ArrayList<>();

    /**
     * Never null, so callers may add to a new MyMatch's list.
     */
    public List<ListsBean> getLists() {
        // If lists has become null after construction, this call installs a new empty list, so
        // later calls return that same list.
        if (lists == null) {
            lists = new ArrayList<>();
        }
        return lists;
    }

    public static class ListsBean implements Parcelable {
        private String match_id;
        private String match_title;
        private String game_id;
        private String game_name;
        private String game_type;
        private String start_time;
        private String end_time;
        private String create_time;
        private String match_point_name;
        private String qq;
        private String match_number;
        private String teamname;
        private List<Uservs> uservs;

        /**
         * Declaring the Parcel constructor removes Java's implicit default one, so this empty
         * constructor is what lets code build a ListsBean and fill it through setters.
         */
        public ListsBean() {
        }

        /**
         * Reads twelve strings and then the Uservs list in exactly the order writeToParcel writes
         * them; reordering one side shifts every later value into the wrong field.
         */
        protected ListsBean(Parcel in) {
            match_id = in.readString();
            match_title = in.readString();
            game_id = in.readString();
            game_name = in.readString();
            game_type = in.readString();
            start_time = in.readString();
            end_time = in.readString();
            create_time = in.readString();
            match_point_name = in.readString();
            qq = in.readString();
            match_number = in.readString();
            teamname = in.readString();
            // Pairs with writeTypedList: rebuilds each element through Uservs.CREATOR, and a list
            // written as null comes back as null.
            uservs = in.createTypedArrayList(Uservs.CREATOR);
        }

        /**
         * The framework finds this static field by name to rebuild ListsBean objects and arrays of
         * them from a Parcel.
         */
        public static final Creator<ListsBean> CREATOR = new Creator<ListsBean>() {
            @Override
            public ListsBean createFromParcel(Parcel in) {
                return new ListsBean(in);
            }

            @Override
            public ListsBean[] newArray(int size) {
                return new ListsBean[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(match_id);
            dest.writeString(match_title);
            dest.writeString(game_id);
            dest.writeString(game_name);
            dest.writeString(game_type);
            dest.writeString(start_time);
            dest.writeString(end_time);
            dest.writeString(create_time);
            dest.writeString(match_point_name);
            dest.writeString(qq);
            dest.writeString(match_number);
            dest.writeString(teamname);
            // Writes the list size, then each Uservs through its own writeToParcel, so its four
            // strings follow inside this parcel.
            dest.writeTypedList(uservs);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getMatch_id() {
            return match_id;
        }

        /**
         * Only the first five fields have setters; within this class the times, match_point_name,
         * qq, match_number, teamname and uservs are assigned only by the Parcel constructor.
         */
        public void setMatch_id(String match_id) {
            this.match_id = match_id;
        }

        public String getMatch_title() {
            return match_title;
        }

        public void setMatch_title(String match_title) {
            this.match_title = match_title;
        }

        public String getGame_id() {
            return game_id;
        }

        public void setGame_id(String game_id) {
            this.game_id = game_id;
        }

        public String getGame_name() {
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public String getGame_type() {
            return game_type;
        }

        public void setGame_type(String game_type) {
            this.game_type = game_type;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getMatch_point_name() {
            return match_point_name;
        }

        public String getQq() {
            return qq;
        }

        public String getMatch_number() {
            return match_number;
        }

        public String getTeamname() {
            return teamname;
        }

        public List<Uservs> getUservs() {
            return uservs;
        }

        public static class Uservs implements Parcelable {
            private String vs_left;
            private String vs_right;
            private String vs_time;
            private String vs_address;

            /**
             * This protected constructor is the only one, so outside this package and its
             * subclasses a Uservs is obtained through CREATOR; it reads the four strings in
             * writeToParcel's order.
             */
            protected Uservs(Parcel in) {
                vs_left = in.readString();
                vs_right = in.readString();
                vs_time = in.readString();
                vs_address = in.readString();
            }

            /**
             * ListsBean(Parcel) hands this to createTypedArrayList to rebuild each element of
             * uservs.
             */
            public static final Creator<Uservs> CREATOR = new Creator<Uservs>() {
                @Override
                public Uservs createFromParcel(Parcel in) {
                    return new Uservs(in);
                }

                @Override
                public Uservs[] newArray(int size) {
                    return new Uservs[size];
                }
            };

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(vs_left);
                dest.writeString(vs_right);
                dest.writeString(vs_time);
                dest.writeString(vs_address);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public String getVs_left() {
                return vs_left;
            }

            public String getVs_right() {
                return vs_right;
            }

            public String getVs_time() {
                return vs_time;
            }

            public String getVs_address() {
                return vs_address;
            }
        }
    }

    public static class Request {
        private int page;
        private String status;
        private int page_size;

        /**
         * Order is page, status, page_size; page and page_size are both ints, so swapping them
         * compiles silently.
         */
        public Request(int page, String status, int page_size) {
            this.page = page;
            this.status = status;
            this.page_size = page_size;
        }
    }
}
