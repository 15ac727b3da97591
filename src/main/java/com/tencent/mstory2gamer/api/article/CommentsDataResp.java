/*
 * Maps a comments response given as JSON: top-level counters and paging values, a TargetinfoBean
 * under targetinfo, and a list of CommentidBean entries under commentid, each with its own nested
 * UserinfoBean. Gson fills these fields by reflection from JSON keys with the same names, and
 * abstractX is the only field mapped to a different key through @SerializedName. The getters and
 * setters just read and write the fields and keep no other state. A key missing from the JSON
 * leaves a String, object or list field null, and leaves an int, long or boolean field at 0 or
 * false.
 */
package com.tencent.mstory2gamer.api.article;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentsDataResp {

    private int display;
    /**
     * first and last are long while the other counters are int, so they can hold values past
     * 2147483647. An int field given such a number makes Gson throw a JsonSyntaxException rather
     * than wrap around.
     */
    private long first;
    private long last;
    /**
     * maxid is kept as a String. Gson's String handling also accepts a JSON number here and stores
     * its literal text, so 1234 arrives as "1234".
     */
    private String maxid;
    /**
     * reqnum, retnum and total are plain ints that read 0 when their keys are absent, which cannot
     * be told apart from a real zero.
     */
    private int reqnum;
    private int retnum;
    private TargetinfoBean targetinfo;
    /**
     * This targetid is a String, while CommentidBean.targetid below is an int, so matching an
     * entry to this response needs a conversion on one side.
     */
    private String targetid;
    private int total;
    /**
     * A missing hasnext key leaves false, the same as an explicit false. The getter is named
     * isHasnext, following the JavaBean form for booleans.
     */
    private boolean hasnext;
    /**
     * The list is null, not empty, when the key is missing, so check it before iterating.
     */
    private List<CommentidBean> commentid;

    /**
     * Returns the stored list itself, so a caller's changes to it are seen by this object.
     */
    public List<CommentidBean> getCommentid() {
        return commentid;
    }

    public int getDisplay() {
        return display;
    }

    public long getFirst() {
        return first;
    }

    public long getLast() {
        return last;
    }

    public String getMaxid() {
        return maxid;
    }

    public int getReqnum() {
        return reqnum;
    }

    public int getRetnum() {
        return retnum;
    }

    public String getTargetid() {
        return targetid;
    }

    public TargetinfoBean getTargetinfo() {
        return targetinfo;
    }

    public int getTotal() {
        return total;
    }

    public boolean isHasnext() {
        return hasnext;
    }

    /**
     * Stores the given list reference without copying it; passing null makes getCommentid return
     * null.
     */
    public void setCommentid(List<CommentidBean> commentid) {
        this.commentid = commentid;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public void setFirst(long first) {
        this.first = first;
    }

    public void setHasnext(boolean hasnext) {
        this.hasnext = hasnext;
    }

    public void setLast(long last) {
        this.last = last;
    }

    public void setMaxid(String maxid) {
        this.maxid = maxid;
    }

    public void setReqnum(int reqnum) {
        this.reqnum = reqnum;
    }

    public void setRetnum(int retnum) {
        this.retnum = retnum;
    }

    public void setTargetid(String targetid) {
        this.targetid = targetid;
    }

    public void setTargetinfo(TargetinfoBean targetinfo) {
        this.targetinfo = targetinfo;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Nested object read from targetinfo. orgcommentnum is an int but commentnum is a String, so
     * the two need conversion before being compared or added.
     */
    public static class TargetinfoBean {

        private String checkstatus;
        private String checktype;
        private int orgcommentnum;
        private String topicids;
        private String voteid;
        private String city;
        private String commentnum;

        public String getCheckstatus() {
            return checkstatus;
        }

        public String getChecktype() {
            return checktype;
        }

        public String getCity() {
            return city;
        }

        public String getCommentnum() {
            return commentnum;
        }

        public int getOrgcommentnum() {
            return orgcommentnum;
        }

        public String getTopicids() {
            return topicids;
        }

        public String getVoteid() {
            return voteid;
        }

        public void setCheckstatus(String checkstatus) {
            this.checkstatus = checkstatus;
        }

        public void setChecktype(String checktype) {
            this.checktype = checktype;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCommentnum(String commentnum) {
            this.commentnum = commentnum;
        }

        public void setOrgcommentnum(int orgcommentnum) {
            this.orgcommentnum = orgcommentnum;
        }

        public void setTopicids(String topicids) {
            this.topicids = topicids;
        }

        public void setVoteid(String voteid) {
            this.voteid = voteid;
        }
    }

    /**
     * One entry from the commentid list, carrying its own nested UserinfoBean. Its numeric fields
     * are int, so every value must fit in 32 bits or parsing fails.
     */
    public static class CommentidBean {

        private String source;
        private String parent;
        /**
         * Typed as CommentidBean.UserinfoBean, declared below. Despite the shared simple name, it
         * differs from CommentArticleDataResp.UserinfoBean, and a value of one cannot be assigned
         * to the other.
         */
        private UserinfoBean userinfo;
        /**
         * ispick is an int while isdeleted is a String, so each must be compared with values of
         * its own type. An absent ispick reads 0 and an absent isdeleted reads null.
         */
        private int ispick;
        private String checktype;
        /**
         * poke, up, richtype and the other int fields fail to parse if the JSON holds a fraction
         * such as 1.5, because Gson's int reading rejects a non-integral value.
         */
        private int poke;
        private String userid;
        private String rootid;
        // "abstract" is a Java keyword, so the JSON key is mapped explicitly
        @SerializedName("abstract")
        private String abstractX;
        private String replyuser;
        private String rep;
        private String hotscale;
        /**
         * replyhwlevel, replyhwvip and replyhwannual are ints that read 0 when absent, the same
         * types as hwlevel, hwvip and hwannual in UserinfoBean.
         */
        private int replyhwlevel;
        private String thirdid;
        private String isdeleted;
        private int replyhwvip;
        private String type;
        private String rank;
        private String taghost;
        /**
         * replyuserid is an int although userid above is a String, so the two cannot be compared
         * directly.
         */
        private int replyuserid;
        private String id;
        private int richtype;
        private int replyhwannual;
        private String location;
        private String custom;
        /**
         * time is an int, unlike the long first and last on the outer class, so a JSON number
         * beyond int range makes parsing fail instead of truncating.
         */
        private int time;
        private int up;
        private String content;
        private String address;
        private String checkstatus;
        private String orireplynum;
        private String tagself;
        /**
         * targetid is an int here; see the String targetid on the outer class.
         */
        private int targetid;
        /**
         * Nothing in this class derives timeDifference from time; it holds whatever the JSON or
         * setTimeDifference puts there.
         */
        private String timeDifference;
        private String title;

        public String getAbstractX() {
            return abstractX;
        }

        public String getAddress() {
            return address;
        }

        public String getCheckstatus() {
            return checkstatus;
        }

        public String getChecktype() {
            return checktype;
        }

        public String getContent() {
            return content;
        }

        public String getCustom() {
            return custom;
        }

        public String getHotscale() {
            return hotscale;
        }

        public String getId() {
            return id;
        }

        public String getIsdeleted() {
            return isdeleted;
        }

        public int getIspick() {
            return ispick;
        }

        public String getLocation() {
            return location;
        }

        public String getOrireplynum() {
            return orireplynum;
        }

        public String getParent() {
            return parent;
        }

        public int getPoke() {
            return poke;
        }

        public String getRank() {
            return rank;
        }

        public String getRep() {
            return rep;
        }

        public int getReplyhwannual() {
            return replyhwannual;
        }

        public int getReplyhwlevel() {
            return replyhwlevel;
        }

        public int getReplyhwvip() {
            return replyhwvip;
        }

        public String getReplyuser() {
            return replyuser;
        }

        public int getReplyuserid() {
            return replyuserid;
        }

        public int getRichtype() {
            return richtype;
        }

        public String getRootid() {
            return rootid;
        }

        public String getSource() {
            return source;
        }

        public String getTaghost() {
            return taghost;
        }

        public String getTagself() {
            return tagself;
        }

        public int getTargetid() {
            return targetid;
        }

        public String getThirdid() {
            return thirdid;
        }

        public int getTime() {
            return time;
        }

        public String getTimeDifference() {
            return timeDifference;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public int getUp() {
            return up;
        }

        public String getUserid() {
            return userid;
        }

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public void setAbstractX(String abstractX) {
            this.abstractX = abstractX;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCheckstatus(String checkstatus) {
            this.checkstatus = checkstatus;
        }

        public void setChecktype(String checktype) {
            this.checktype = checktype;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCustom(String custom) {
            this.custom = custom;
        }

        public void setHotscale(String hotscale) {
            this.hotscale = hotscale;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsdeleted(String isdeleted) {
            this.isdeleted = isdeleted;
        }

        public void setIspick(int ispick) {
            this.ispick = ispick;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setOrireplynum(String orireplynum) {
            this.orireplynum = orireplynum;
        }

        public void setParent(String parent) {
            this.parent = parent;
        }

        public void setPoke(int poke) {
            this.poke = poke;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public void setRep(String rep) {
            this.rep = rep;
        }

        public void setReplyhwannual(int replyhwannual) {
            this.replyhwannual = replyhwannual;
        }

        public void setReplyhwlevel(int replyhwlevel) {
            this.replyhwlevel = replyhwlevel;
        }

        public void setReplyhwvip(int replyhwvip) {
            this.replyhwvip = replyhwvip;
        }

        public void setReplyuser(String replyuser) {
            this.replyuser = replyuser;
        }

        public void setReplyuserid(int replyuserid) {
            this.replyuserid = replyuserid;
        }

        public void setRichtype(int richtype) {
            this.richtype = richtype;
        }

        public void setRootid(String rootid) {
            this.rootid = rootid;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setTaghost(String taghost) {
            this.taghost = taghost;
        }

        public void setTagself(String tagself) {
            this.tagself = tagself;
        }

        public void setTargetid(int targetid) {
            this.targetid = targetid;
        }

        public void setThirdid(String thirdid) {
            this.thirdid = thirdid;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setTimeDifference(String timeDifference) {
            this.timeDifference = timeDifference;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUp(int up) {
            this.up = up;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setUserinfo(UserinfoBean userinfo) {
            this.userinfo = userinfo;
        }

        public static class ExtendBean {

            private int at;
            private String ct;
            private int ut;

            public int getAt() {
                return at;
            }

            public String getCt() {
                return ct;
            }

            public int getUt() {
                return ut;
            }

            public void setAt(int at) {
                this.at = at;
            }

            public void setCt(String ct) {
                this.ct = ct;
            }

            public void setUt(int ut) {
                this.ut = ut;
            }
        }

        /**
         * Holds more user fields than CommentArticleDataResp.UserinfoBean. userid is a String
         * here, the same type as CommentidBean.userid rather than the int replyuserid.
         */
        public static class UserinfoBean {

            /**
             * mediaid, thirdlogin, gender, hwannual, hwvip, fnd and hwlevel are ints that read 0
             * when absent. The remaining scalar fields are Strings that read null when absent.
             */
            private String region;
            private String viptype;
            private String certinfo;
            private String userid;
            private String nick;
            private int mediaid;
            private String remark;
            private String head;
            private int thirdlogin;
            private int gender;
            private int hwannual;
            private int hwvip;
            private String identity;
            private int fnd;
            private int hwlevel;
            private String uidex;
            /**
             * With ? as the element type, Gson reads each element as an Object. By default, JSON
             * objects become LinkedTreeMap, arrays become ArrayList, numbers become Double and
             * strings become String, so callers must check each element and cast it.
             */
            private List<?> wbuserinfo;

            public String getCertinfo() {
                return certinfo;
            }

            public int getFnd() {
                return fnd;
            }

            public int getGender() {
                return gender;
            }

            public String getHead() {
                return head;
            }

            public int getHwannual() {
                return hwannual;
            }

            public int getHwlevel() {
                return hwlevel;
            }

            public int getHwvip() {
                return hwvip;
            }

            public String getIdentity() {
                return identity;
            }

            public int getMediaid() {
                return mediaid;
            }

            public String getNick() {
                return nick;
            }

            public String getRegion() {
                return region;
            }

            public String getRemark() {
                return remark;
            }

            public int getThirdlogin() {
                return thirdlogin;
            }

            public String getUidex() {
                return uidex;
            }

            public String getUserid() {
                return userid;
            }

            public String getViptype() {
                return viptype;
            }

            /**
             * Returns the stored list itself, not a copy.
             */
            public List<?> getWbuserinfo() {
                return wbuserinfo;
            }

            public void setCertinfo(String certinfo) {
                this.certinfo = certinfo;
            }

            public void setFnd(int fnd) {
                this.fnd = fnd;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public void setHead(String head) {
                this.head = head;
            }

            public void setHwannual(int hwannual) {
                this.hwannual = hwannual;
            }

            public void setHwlevel(int hwlevel) {
                this.hwlevel = hwlevel;
            }

            public void setHwvip(int hwvip) {
                this.hwvip = hwvip;
            }

            public void setIdentity(String identity) {
                this.identity = identity;
            }

            public void setMediaid(int mediaid) {
                this.mediaid = mediaid;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public void setRegion(String region) {
                this.region = region;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setThirdlogin(int thirdlogin) {
                this.thirdlogin = thirdlogin;
            }

            public void setUidex(String uidex) {
                this.uidex = uidex;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public void setViptype(String viptype) {
                this.viptype = viptype;
            }

            /**
             * Stores the reference as given, so later changes to that list show through
             * getWbuserinfo.
             */
            public void setWbuserinfo(List<?> wbuserinfo) {
                this.wbuserinfo = wbuserinfo;
            }
        }
    }
}
