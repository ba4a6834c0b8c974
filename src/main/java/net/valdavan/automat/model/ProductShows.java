/*
 * Empty subclass of ProductFields; only its type name distinguishes it.
 */
package net.valdavan.automat.model;

public class ProductShows extends ProductFields {

}
