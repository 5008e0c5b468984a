package com.alrovio.hb.bean.common;

/**
 * Unread message counts of the three message boxes with the title of the latest message.
 * Each box starts as an empty one, so a reply without it counts 0.
 */
public class NoticeMsg {

    private MsgItem system = new MsgItem();
    private MsgItem proposal = new MsgItem();
    private MsgItem feedback = new MsgItem();

    public MsgItem getSystem() {
        return system;
    }

    public void setSystem(MsgItem system) {
        this.system = system;
    }

    public MsgItem getProposal() {
        return proposal;
    }

    public void setProposal(MsgItem proposal) {
        this.proposal = proposal;
    }

    public MsgItem getFeedback() {
        return feedback;
    }

    public void setFeedback(MsgItem feedback) {
        this.feedback = feedback;
    }

    /**
     * One message box: unread number and the latest title.
     */
    public static class MsgItem {

        private int number;
        private String title;

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
