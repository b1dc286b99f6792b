package ir.fennolin.psp.fanapinapppayment.model;

import java.util.ArrayList;

/**
 * Mutable holder for a user lookup result: a result code, a user id, an int flag and a list of
 * CardItemModel.
 */
public class UserHistory {
    private String resCode;
    private String userId;
    private ArrayList<CardItemModel> manaPayCardsList;
    private int flgPayvand;


    /**
     * Starts the list empty rather than null, so getManaPayCardsList returns non-null unless
     * setManaPayCardsList was given null.
     */
    public UserHistory() {
        this.manaPayCardsList = new ArrayList<>();
    }

    public int getFlgPayvand() {
        return flgPayvand;
    }


    /**
     * Returns the live list, so changes made by the caller alter this object.
     */
    public ArrayList<CardItemModel> getManaPayCardsList() {
        return manaPayCardsList;
    }


    public String getResCode() {
        return resCode;
    }


    public String getUserId() {
        return userId;
    }


    public void setFlgPayvand(int flgPayvand) {
        this.flgPayvand = flgPayvand;
    }

    public void setManaPayCardsList(ArrayList<CardItemModel> manaPayCardsList) {
        this.manaPayCardsList = manaPayCardsList;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
