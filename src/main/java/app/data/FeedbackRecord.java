package app.data;

/**
 * One row of tblfeedback: a feedback question and the rating given to it.
 * Column order as in GlazeDbHelper; screens read some values under a second getter name.
 */
public class FeedbackRecord {

    private String qid;
    private String question;
    private String rank;

    public FeedbackRecord() {
    }

    public FeedbackRecord(String qid, String question, String rank) {
        this.qid = qid;
        this.question = question;
        this.rank = rank;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getQuestionId() {
        return qid;
    }

    public String getQuestionText() {
        return question;
    }
}
