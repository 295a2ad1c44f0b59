package com.raldania.surveysdk.model;

/**
 * A point value: the row a host lists in ChooseNumberAdapter (number and "red", "green" or
 * "orange"), or the answer chosen in a point section (answer id, range and the value picked).
 */
public class ChooseNumber {
    private int number;
    private String color;
    private String id;
    private String content;
    private String numberSelect;

    public ChooseNumber(int number, String color) {
        this.number = number;
        this.color = color;
    }

    public ChooseNumber(String id, String content, String numberSelect) {
        this.id = id;
        this.content = content;
        this.numberSelect = numberSelect;
    }

    public int getNumber() {
        return number;
    }

    public String getColor() {
        return color;
    }

    public String getId() {
        return id;
    }

    public String getNumberSelect() {
        return numberSelect;
    }
}
