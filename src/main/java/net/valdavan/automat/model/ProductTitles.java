/*
 * Adds nothing to ProductFields; only the class name differs.
 */
package net.valdavan.automat.model;

public class ProductTitles extends ProductFields {

}
