package com.obvonor.tmp.bean;

public class PersonalMenuBean {

    private String itemName;
    private int itmeImg;

    public PersonalMenuBean() {

    }

    public PersonalMenuBean(String itemName,int itmeImg) {
        this.itemName = itemName;
        this.itmeImg = itmeImg;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getItmeImg() {
        return itmeImg;
    }

    public void setItmeImg(int itmeImg) {
        this.itmeImg = itmeImg;
    }
}
