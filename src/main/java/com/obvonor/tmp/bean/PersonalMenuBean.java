/*
 * Holds one personal-menu entry, a label and an image resource id, which PersonalAdapter reads for
 * each row. The no-argument constructor leaves the name null and the image 0.
 */
package com.obvonor.tmp.bean;

public class PersonalMenuBean {

    private String itemName;
    private int itemImg;

    public PersonalMenuBean() {

    }

    public PersonalMenuBean(String itemName,int itemImg) {
        this.itemName = itemName;
        this.itemImg = itemImg;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getItemImg() {
        return itemImg;
    }

    public void setItemImg(int itemImg) {
        this.itemImg = itemImg;
    }
}
