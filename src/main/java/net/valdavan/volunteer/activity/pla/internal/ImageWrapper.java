/*
 * Public mutable fields describing one image; width defaults to 230 and height to 0.
 */
package net.valdavan.volunteer.activity.pla.internal;

public class ImageWrapper {
	
	public String name;
	public int res;
	public String url;
	public int width = 230;
	public int height;
	public String id;
}
