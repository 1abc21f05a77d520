/*
 * Rounds a numeric string to exactly two decimals: "3.14159" gives "3.14" and "5" gives "5.00";
 * non-numeric text throws NumberFormatException.
 */
package com.obvonor.tmp.uitls;

import java.text.DecimalFormat;

/**
 *  传入的数字保留两位
 */
public class NumberFormat {
    public static final String keepTwo(String value){
        double number = Double.parseDouble(value);
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(number);
    }

}
