/*
 * Plain mutable holder for a live room's stream data: nine String fields plus a nested AccBean,
 * each with a getter and setter that store and return the value unchanged. No field is parsed or
 * checked, so any format rules for these strings must be applied by whoever reads them.
 */
package com.ellazo.cga.bean;

public class VideoLiveRoomCdns {

    private String vid;
    private String brocast;
    /**
     * cdns, aidcdns and outcdns are each kept as one raw String. Any splitting of these values, or
     * choosing between them, happens outside this class.
     */
    private String cdns;
    /**
     * rate is text, not a number, so parse it before comparing or doing arithmetic.
     */
    private String rate;
    private String review;
    private String aidcdns;
    private String outcdns;
    private String ak;
    private String ak2;
    /**
     * acc is the only non-String field and stays null until set, so a chained call such as
     * getAcc().getCdn() needs a null check first.
     */
    private AccBean acc;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getBrocast() {
        return brocast;
    }

    public void setBrocast(String brocast) {
        this.brocast = brocast;
    }

    public String getCdns() {
        return cdns;
    }

    public void setCdns(String cdns) {
        this.cdns = cdns;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public String getAidcdns() {
        return aidcdns;
    }

    public void setAidcdns(String aidcdns) {
        this.aidcdns = aidcdns;
    }

    public String getOutcdns() {
        return outcdns;
    }

    public void setOutcdns(String outcdns) {
        this.outcdns = outcdns;
    }

    public String getAk() {
        return ak;
    }

    public void setAk(String ak) {
        this.ak = ak;
    }

    public String getAk2() {
        return ak2;
    }

    public void setAk2(String ak2) {
        this.ak2 = ak2;
    }

    public AccBean getAcc() {
        return acc;
    }

    public void setAcc(AccBean acc) {
        this.acc = acc;
    }

    /**
     * Nested holder of seven String fields. It keeps no reference back to the outer class, so one
     * instance can be shared or replaced through setAcc.
     */
    public static class AccBean {
        private String cdn;
        private String add;
        private String vt;
        private String platform;
        private String ast;
        private String adt;
        private String cst;

        public String getCdn() {
            return cdn;
        }

        public void setCdn(String cdn) {
            this.cdn = cdn;
        }

        public String getAdd() {
            return add;
        }

        public void setAdd(String add) {
            this.add = add;
        }

        public String getVt() {
            return vt;
        }

        public void setVt(String vt) {
            this.vt = vt;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getAst() {
            return ast;
        }

        public void setAst(String ast) {
            this.ast = ast;
        }

        public String getAdt() {
            return adt;
        }

        public void setAdt(String adt) {
            this.adt = adt;
        }

        public String getCst() {
            return cst;
        }

        public void setCst(String cst) {
            this.cst = cst;
        }
    }

}
