package com.mitanor.gig.purchase;

/**
 * A product offered in the GIG purchase order (Gig_POActivity): its category, category code, code,
 * display name and MRP, with the quantity put in the cart (starts at 0).
 */
public class CartProduct {
    private String category;
    private String categoryCode;
    private String code;
    private String name;
    private int quantity;
    private String mrp;

    public CartProduct(String category, String categoryCode, String code, String name, int quantity, String mrp) {
        this.category = category;
        this.categoryCode = categoryCode;
        this.code = code;
        this.name = name;
        this.quantity = quantity;
        this.mrp = mrp;
    }

    public String getCategory() {
        return category;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getMrp() {
        return mrp;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
