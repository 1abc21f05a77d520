package com.obvonor.tmp.uitls;

import java.text.DecimalFormat;

/**
 *  传入的数字保留两位
 */
public class NumberFormat {
    public static final String keepTwo(String value){
        Double number1 = Double.parseDouble(value);
        DecimalFormat df = new DecimalFormat("#0.00");
        Double number2 = number1;
        String value2 = df.format(number2)+"";
        return value2;
    }

}
