package ir.fennolin.psp.fanapinapppayment.model;

import java.util.ArrayList;

/**
 * Static fields shared across the whole process, holding a card list, a selected card, a pan
 * string and a flag; they start null or false.
 */
public class SessionData {
    public static ArrayList<CardItemModel> cards;
    public static CardItemModel selectedPanItem;
    public static String newPanStr;
    public static boolean isNew;

}
