/*
 * Models a selectable product whose identity is its code alone. Because equals and hashCode
 * compare only productCode, two instances with the same code but different ids or descriptions are
 * equal and collapse to one key in a set or map. Static factories return a fresh preset instance
 * on each call, and toString renders the code and description for display.
 */
package com.brisarix.kadick.evd.flexi.model;

import androidx.annotation.Keep;

import java.util.Objects;

/**
 * Keep stops Android code shrinking from removing or renaming this class or its members.
 */
@Keep
public class Product {

    private String productCode;

    private String productDescription;

    /**
     * The id is boxed, so an instance built with the no-argument constructor or by a factory has a
     * null id rather than zero.
     */
    private Integer productId;

    public Product() {
    }


    /**
     * The productName argument is stored as the description, and the int id is autoboxed into the
     * Integer field.
     */
    public Product(int productId, String productCode, String productName) {
        this.productId = productId;
        this.productCode = productCode;
        this.productDescription = productName;
    }


    public static Product getDefaultAllProduct() {
        Product product = new Product();
        product.setProductCode("ALL");
        product.setProductDescription("All Products");
        return product;

    }
    /**
     * Only the code is set here, so the description stays null; the two factories that follow do
     * the same.
     */
    public static Product getDefaultCardVoucherProduct() {
        Product product = new Product();
        product.setProductCode("CV");
        return product;

    }
    public static Product getDefaultFixedVoucherProduct() {
        Product product = new Product();
        product.setProductCode("FV");
        return product;

    }
    public static Product getDefaultFlexiVoucherProduct() {
        Product product = new Product();
        product.setProductCode("RV");
        return product;

    }

    /**
     * An empty code makes toString fall back to the description alone.
     */
    public static Product getDefaultSelectProduct() {
        Product product = new Product();
        product.setProductCode("");
        product.setProductDescription("Select Product");
        return product;

    }

    /**
     * The getClass comparison means an instance of a subclass never equals a plain Product, even
     * when the codes match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Product product = (Product) o;
        return Objects.equals(productCode, product.productCode);
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public Integer getProductId() {
        return productId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(productCode);
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        // A null, empty or blank code yields the description alone, so the select product prints
        // Select Product. Otherwise the two parts are joined, so the all product prints ALL - All
        // Products.
        if(getProductCode() == null || getProductCode().trim().length() == 0){
            return getProductDescription();
        }
        return getProductCode() +" - "+ getProductDescription();
    }
}
