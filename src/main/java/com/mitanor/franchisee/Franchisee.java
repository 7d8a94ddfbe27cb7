/*
 * Plain mutable holder pairing a franchisee name with a code, read and written through getters and
 * setters.
 */
package com.mitanor.franchisee;

public class Franchisee {
    String name;
    String code;

    public Franchisee() {
        super();
    }

    /**
     * The first argument becomes the code and the second becomes the name.
     */
    public Franchisee(String n, String s) {
        super();
        this.code = n;
        this.name = s;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
