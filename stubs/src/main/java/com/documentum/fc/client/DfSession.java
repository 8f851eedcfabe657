// Stand-in for the content server's client API.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A session of one repository. The saved objects of all repositories are kept in memory by id,
 * ids being unique across them; each object belongs to the repository of the session that made it.
 */
public class DfSession implements IDfSession {

	static final Map<String, DfPersistentObject>	objects	= new ConcurrentHashMap<String, DfPersistentObject>();

	private final IDfClient							client;
	private final IDfSessionManager					sessionManager;
	private final String							docbaseName;

	DfSession (IDfClient client, IDfSessionManager sessionManager, String docbaseName) {
		this.client = client;
		this.sessionManager = sessionManager;
		this.docbaseName = docbaseName;
	}

	/** The saved objects of that type, in any repository, whose attribute has that value. */
	static List<DfPersistentObject> find (String type, String attrName, String value) {
		List<DfPersistentObject> found = new ArrayList<DfPersistentObject>();
		for (DfPersistentObject object : objects.values()) {
			if ( object.getString("r_object_type").equals(type)&&object.getString(attrName).equals(value) ) {
				found.add(object);
			}
		}
		return found;
	}

	public IDfPersistentObject getObject (IDfId id) throws DfException {
		DfPersistentObject object = objects.get(id.getId());
		if ( object==null||!object.session.docbaseName.equals(docbaseName) ) {
			throw new DfException("No object '" + id + "' in repository " + docbaseName);
		}
		return object;
	}

	/** A new object of that type, with its own attributes (see DfPersistentObject). */
	public IDfPersistentObject newObject (String type) throws DfException {
		switch (type) {
		case "dm_document":
			return new DfDocument(this, type, "");
		case "dm_folder":
			return new DfFolder(this, type, "");
		case "dm_topic":
			return new DfTopic(this, type, ",parent_id 3,is_disabled 0,span_versions 0");
		case "dm_comment":
			return new DfComment(this, type, ",topic_id 3,reply_to_id 3,comment_creator 2,comment_text 2");
		case "dm_media_profile":
			return new DfMediaProfile(this, type, ",profile_label 2,notify_result 0");
		case "dm_transform_request":
			return new DfTransformRequest(this, type, "source_object_id 3,source_format 2,source_page 1,"
			        + "media_profile_id 3,media_profile_name 2,media_profile_label 2,target_format 2,target_page 1,"
			        + "related_object_id 3,locale 2,notify_result 0,default_proxy 0,priority 1");
		case "dm_workflow":
			return new DfWorkflow(this, type, "object_name 2,r_runtime_state 1");
		case "dmi_workitem":
			return new DfWorkitem(this, type, "r_workflow_id 3,r_performer_name 2,r_runtime_state 1");
		case "dmi_queue_item":
			return new DfQueueItem(this, type, "item_id 3");
		default:
			throw new DfException("Unknown type '" + type + "'");
		}
	}

	public IDfSessionManager getSessionManager () {
		return sessionManager;
	}

	public IDfClient getClient () {
		return client;
	}

	public String getDocbaseName () {
		return docbaseName;
	}
}
