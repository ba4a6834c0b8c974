/*
 * Subclass of ProductFields with no members of its own.
 */
package net.valdavan.automat.model;


public class ProductValues extends ProductFields {

}
