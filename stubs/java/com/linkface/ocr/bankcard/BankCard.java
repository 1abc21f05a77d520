package com.linkface.ocr.bankcard;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the LinkFace bank-card scanner's result (not served by any registry): the text the scanner
 * read from a card (getCardResult), carried between screens as a Parcelable.
 */
public class BankCard implements Parcelable {

    private final String cardResult;

    public BankCard(String cardResult) {
        this.cardResult = cardResult;
    }

    protected BankCard(Parcel in) {
        cardResult = in.readString();
    }

    public String getCardResult() {
        return cardResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardResult);
    }

    public static final Creator<BankCard> CREATOR = new Creator<BankCard>() {
        @Override
        public BankCard createFromParcel(Parcel in) {
            return new BankCard(in);
        }

        @Override
        public BankCard[] newArray(int size) {
            return new BankCard[size];
        }
    };
}
