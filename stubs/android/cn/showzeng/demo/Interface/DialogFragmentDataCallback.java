/* Stand-in for the comment dialog library (no package serves it): what the dialog's host provides. */
package cn.showzeng.demo.Interface;

public interface DialogFragmentDataCallback {
    String getCommentText();

    void setCommentText(String commentTextTemp);

    void sendPinglun(String commentTextTemp);

    void sendPinglun2(String commentTextTemp, String id);

    void setRank(int rank);
}
