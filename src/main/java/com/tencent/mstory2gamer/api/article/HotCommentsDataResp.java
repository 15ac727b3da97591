/*
 * Holds one parsed hot-comments response in three nested levels: top-level counters and a root id,
 * one TargetinfoBean, and a list of CommentidBean entries that each carry a nested UserinfoBean.
 * When Gson maps JSON onto these classes it fills the fields by reflection from keys of the same
 * name, so the field names, not the accessors, define the expected keys. Only the comment's
 * abstract text is bound to a differently named key, through @SerializedName. Every method only
 * reads or writes one field, with no validation or derived values. A key absent from the JSON
 * leaves its field null or 0.
 */
package com.tencent.mstory2gamer.api.article;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A new instance starts with rootid, targetinfo and commentid null and the three int counts at 0
 * until Gson or the setters assign them.
 */
public class HotCommentsDataResp {

    /**
     * The int counters take JSON numbers; if a value cannot be read as an int, including one
     * beyond int range, Gson fails the parse instead of storing 0.
     */
    private int reqnum;
    /**
     * Kept as text. Each CommentidBean has its own rootid field, and nothing here keeps that field
     * equal to this one.
     */
    private String rootid;
    private int total;
    /**
     * No code in this class relates reqnum, retnum and total to each other or to the size of
     * commentid, so callers cannot assume they match.
     */
    private int retnum;
    /**
     * Single nested object that stays null if the response omits it, so callers must null-check it
     * before reading its counts.
     */
    private TargetinfoBean targetinfo;
    /**
     * Despite the name, this holds full comment entries, not just ids; the declared element type
     * tells Gson to build a CommentidBean for each array element. It is null when the key is
     * absent and empty when the JSON array is empty.
     */
    private List<CommentidBean> commentid;

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by every other
     * holder of this response.
     */
    public List<CommentidBean> getCommentid() {
        return commentid;
    }

    public int getReqnum() {
        return reqnum;
    }

    public int getRetnum() {
        return retnum;
    }

    public String getRootid() {
        return rootid;
    }

    public TargetinfoBean getTargetinfo() {
        return targetinfo;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Stores the given reference without copying; passing null makes later getCommentid() calls
     * return null.
     */
    public void setCommentid(List<CommentidBean> commentid) {
        this.commentid = commentid;
    }

    public void setReqnum(int reqnum) {
        this.reqnum = reqnum;
    }

    public void setRetnum(int retnum) {
        this.retnum = retnum;
    }

    public void setRootid(String rootid) {
        this.rootid = rootid;
    }

    public void setTargetinfo(TargetinfoBean targetinfo) {
        this.targetinfo = targetinfo;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Static nested class, so it can be created without an enclosing HotCommentsDataResp instance,
     * as reflective deserialization requires.
     */
    public static class TargetinfoBean {

        private String checkstatus;
        private String checktype;
        private String city;
        /**
         * commentnum is a String while orgcommentnum is an int, so only the latter can be used in
         * arithmetic directly; comparing the two needs one side converted first.
         */
        private String commentnum;
        private int orgcommentnum;
        private String topicids;
        private String voteid;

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
     * One comment entry. Its fields are plain Strings or ints copied from the matching JSON keys,
     * with no parsing of times, counts or flags.
     */
    public static class CommentidBean {
        /**
         * abstract is a reserved word in Java, so the field is called abstractX and this
         * annotation binds it to the JSON key abstract for both reading and writing. Without it,
         * the JSON value would go unmatched and abstractX would stay null.
         */
        @SerializedName("abstract")
        private String abstractX;
        private String address;
        private String checkstatus;
        private String checktype;
        private String content;
        private String custom;
        private String hotscale;
        /**
         * id is a String while targetid and replyuserid are ints, so comparing ids across these
         * fields needs an explicit conversion.
         */
        private String id;
        /**
         * isdeleted is a String, not a boolean, so any check on it has to compare text.
         */
        private String isdeleted;
        private int ispick;
        private String location;
        private String orireplynum;
        private String parent;
        private int poke;
        private String rank;
        private String rep;
        private int replyhwannual;
        private int replyhwlevel;
        private int replyhwvip;
        private String replyuser;
        private int replyuserid;
        private int richtype;
        private String rootid;
        private String source;
        private String taghost;
        private String tagself;
        private int targetid;
        private String thirdid;
        /**
         * time is an int here, unlike ReplyCommentResp, where time is a String. Moving a value
         * between the two types needs a conversion.
         */
        private int time;
        /**
         * Under Gson's default naming this field matches a key spelled exactly timeDifference,
         * with the capital D. Nothing in this class derives it from time.
         */
        private String timeDifference;
        private String title;
        private String type;
        private int up;
        private String userid;
        /**
         * Nested author object; it is null when an entry has no userinfo key, so display code must
         * check it before calling getNick() or getHead().
         */
        private UserinfoBean userinfo;

        /**
         * The accessor keeps the field's X suffix, although the value it returns comes from the
         * JSON key abstract.
         */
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

        /**
         * Returns the nested object itself, not a copy, so edits made through it change this
         * entry.
         */
        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        /**
         * The value set here is what Gson writes under the abstract key when the entry is
         * serialized.
         */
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

        /**
         * Author details for one comment. This is a separate class from the smaller
         * ReplyCommentResp.UserinfoBean despite the same simple name, so imports must name the
         * intended one.
         */
        public static class UserinfoBean {

            private String certinfo;
            /**
             * The int fields in this class default to 0 when their keys are missing, so a stored 0
             * cannot be told apart from an absent value.
             */
            private int fnd;
            private int gender;
            private String head;
            private int hwannual;
            private int hwlevel;
            private int hwvip;
            private String identity;
            private int mediaid;
            private String nick;
            private String region;
            private String remark;
            private int thirdlogin;
            private String uidex;
            /**
             * This repeats the entry-level userid field of CommentidBean; nothing in these classes
             * keeps the two in step.
             */
            private String userid;
            private String viptype;
            /**
             * With a wildcard element type Gson has no class to map elements to, so each element
             * comes back in Gson's generic form: maps, lists, strings, doubles or booleans.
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
             * Returns that untyped list as stored, so callers must check and cast each element
             * themselves.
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

            public void setWbuserinfo(List<?> wbuserinfo) {
                this.wbuserinfo = wbuserinfo;
            }
        }
    }
}
