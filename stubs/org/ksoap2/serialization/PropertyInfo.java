// A small replacement of ksoap2's PropertyInfo for this project: name, namespace and value of one property of a SoapObject.
package org.ksoap2.serialization;

public class PropertyInfo {

	public String name;
	public String namespace;
	private Object value;

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
