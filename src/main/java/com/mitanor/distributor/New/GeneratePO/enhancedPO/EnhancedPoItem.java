/*
 * Holds one purchase-order line item as string attributes plus an int quantity and a Boolean
 * selection flag, and is Serializable so instances can be written out whole. The three
 * constructors fill different subsets of the fields, and any field a constructor skips keeps its
 * empty-string default. Quantity is the only value the class lets callers change after
 * construction, through setQuantity.
 */
package com.mitanor.distributor.New.GeneratePO.enhancedPO;

import java.io.Serializable;

public class EnhancedPoItem implements Serializable {
    /**
     * Every string starts as "", so a getter for a field the chosen constructor does not set
     * returns an empty string rather than null. A null passed to a constructor is stored as given.
     */
    String reference = "", label = "", title = "",code ="", sku="", brand = "",
    name="", note="", category="", price="", description="",
            type="", size="", color="", image="", unit="";
    int quantity;
    /**
     * The flag is boxed, so it holds whatever the constructor received, including null. Unboxing a
     * null returned by getSelected throws NullPointerException.
     */
    Boolean selected;

    // size is accepted and stored here
    public EnhancedPoItem(String reference, String size, String label, String title, int quantity, String sku, String note, String category, String description, String code, String unit, String image,Boolean selected, String price) {
        this.reference = reference;
        this.size = size;
        this.label = label;
        this.title = title;
        this.quantity = quantity;
        this.sku = sku;
        this.note = note;
        this.category = category;
        this.description = description;
        this.code = code;
        this.unit = unit;
        this.image = image;
        this.selected = selected;
        this.price = price;
    }

    /**
     * This matches the ten-argument form below plus brand, which that form leaves empty. Neither
     * form sets reference, label, code, sku, note, unit or image, so those stay "".
     */
    public EnhancedPoItem(String title, int quantity, String category, String description, String type, String name, String size, String color, Boolean selected, String price, String brand) {
        this.title = title;
        this.quantity = quantity;
        this.category = category;
        this.description = description;
        this.type = type;
        this.name = name;
        this.size = size;
        this.color = color;
        this.selected = selected;
        this.price = price;
        this.brand = brand;
    }

    public EnhancedPoItem(String title, int quantity, String category, String description, String type, String name, String size, String color, Boolean selected, String price) {
        this.title = title;
        this.quantity = quantity;
        this.category = category;
        this.description = description;
        this.type = type;
        this.name = name;
        this.size = size;
        this.color = color;
        this.selected = selected;
        this.price = price;
    }

    public Boolean getSelected() {
        return selected;
    }

    /**
     * This is the class's only setter, so a line's quantity can be adjusted while every other
     * value stays as constructed.
     */
    public void setQuantity(int quantity) { this.quantity = quantity; }

    public String getCode() {return code;}

    public int getQuantity() {return quantity;}

    public String getPrice() {return price;}

    public String getUnit() {return unit;}

    public String getName() {return name;}

    public String getBrand() {return brand;}

    public String getImage() {return image;}

    public String getDescription() {return description;}

    public String getCategory() {return category;}

    public String getSize() {return size;}

    public String getColor() {return color;}

    public String getSku() {return sku;}

    public String getType() {return type;}

    public String getReference() {
        return reference;
    }

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return title;
    }

    public String getNote() {
        return note;
    }
}
