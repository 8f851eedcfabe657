// Stand-in for the content server's client API.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.IDfAttr;
import com.documentum.fc.common.IDfId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/** An object of the in-memory repository: its attributes in a stable order, and their values. */
public class DfPersistentObject implements IDfPersistentObject {

	private static final AtomicLong			lastId	= new AtomicLong();

	final DfSession							session;
	private final List<IDfAttr>				attrs	= new ArrayList<IDfAttr>();
	private final Map<String, List<String>>	values	= new HashMap<String, List<String>>();

	/** attrSpecs: the type's own attributes, comma separated, each a name, then a data type code, * if repeating. */
	DfPersistentObject (DfSession session, String type, String attrSpecs) throws DfException {
		this.session = session;
		for (String attrSpec : ( "r_object_id 3,r_object_type 2," + attrSpecs ).split(",")) {
			final String[] part = attrSpec.split(" ");
			final int dataType = part[1].charAt(0) - '0';
			final boolean repeating = part[1].endsWith("*");
			attrs.add(new IDfAttr() {

				public String getName () {
					return part[0];
				}

				public int getDataType () {
					return dataType;
				}

				public boolean isRepeating () {
					return repeating;
				}
			});
			values.put(part[0], new ArrayList<String>());
			if ( !repeating ) {
				values.get(part[0]).add(dataType==0 ? "false" : dataType==1 ? "0" : "");
			}
		}
		// Ids here are a shared counter in 16 hex digits, so unlike DFC ids they carry no type or
		// repository part.
		setString("r_object_id", String.format("%016x", lastId.incrementAndGet()));
		setString("r_object_type", type);
	}

	public IDfId getObjectId () {
		return new DfId(getString("r_object_id"));
	}

	public void save () {
		DfSession.objects.put(getString("r_object_id"), this);
	}

	public int getAttrCount () {
		return attrs.size();
	}

	public IDfAttr getAttr (int index) {
		return attrs.get(index);
	}

	public String getString (String attrName) {
		List<String> list = values.get(attrName);
		// An attribute the type lacks gives an empty string here, where DFC's getString throws a
		// DfException.
		return list==null||list.isEmpty() ? "" : list.get(0);
	}

	public void setString (String attrName, String value) throws DfException {
		values(attrName).clear();
		values(attrName).add(value);
	}

	public void appendString (String attrName, String value) throws DfException {
		values(attrName).add(value);
	}

	public int getValueCount (String attrName) throws DfException {
		return values(attrName).size();
	}

	public String getRepeatingString (String attrName, int index) throws DfException {
		return values(attrName).get(index);
	}

	private List<String> values (String attrName) throws DfException {
		if ( !values.containsKey(attrName) ) {
			throw new DfException("Type " + getString("r_object_type") + " has no attribute '" + attrName + "'");
		}
		return values.get(attrName);
	}
}
