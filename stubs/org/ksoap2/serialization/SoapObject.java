// A small replacement of ksoap2's SoapObject for this project: a named XML element of a SOAP message with its ordered properties.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

	final String namespace;
	final String name;
	final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		return addProperty(null, name, value);
	}

	SoapObject addProperty(String namespace, String name, Object value) {
		PropertyInfo pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.name = name;
		pi.setValue(value);
		properties.add(pi);
		return this;
	}

	public int getPropertyCount() {
		return properties.size();
	}

	public Object getProperty(int index) {
		return properties.get(index).getValue();
	}

	public void getPropertyInfo(int index, PropertyInfo info) {
		PropertyInfo pi = properties.get(index);
		info.name = pi.name;
		info.namespace = pi.namespace;
		info.setValue(pi.getValue());
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(name).append('{');
		for (PropertyInfo pi : properties) {
			sb.append(pi.name).append('=').append(pi.getValue()).append("; ");
		}
		return sb.append('}').toString();
	}
}
