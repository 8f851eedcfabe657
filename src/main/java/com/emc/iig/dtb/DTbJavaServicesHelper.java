/*
 * Builds the results that DTbJavaServices returns: SHA-1 hex digests of content streams, XML dumps
 * of an object's attributes, iCalendar text for one event, and PDF transform requests.
 * getObjectAsXML relies on getAttrTypeNameFromInt and escapeXML for each attribute, and
 * transformDocToPDF creates the target document first and then passes its id to
 * createRenditionTransformRequestNew. The transform path swaps the thread context class loader and
 * restores it before returning or throwing.
 */
package com.emc.iig.dtb;

import com.documentum.com.DfClientX;
import com.documentum.com.IDfClientX;
import com.documentum.fc.client.IDfClient;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.IDfAttr;
import com.documentum.fc.common.IDfId;
import com.documentum.services.cts.df.profile.ICTSProfileService;
import com.documentum.services.dam.df.transform.ICTSService;
import com.documentum.services.dam.df.transform.IMediaProfile;
import com.documentum.services.dam.df.transform.IProfileParameter;
import com.documentum.services.dam.df.transform.ITransformRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Locale;

import net.fortuna.ical4j.model.DateTime;
import net.fortuna.ical4j.model.Dur;
import net.fortuna.ical4j.model.component.VAlarm;
import net.fortuna.ical4j.model.component.VEvent;
import net.fortuna.ical4j.model.parameter.Value;
import net.fortuna.ical4j.model.property.Action;
import net.fortuna.ical4j.model.property.Attach;
import net.fortuna.ical4j.model.property.CalScale;
import net.fortuna.ical4j.model.property.Description;
import net.fortuna.ical4j.model.property.Location;
import net.fortuna.ical4j.model.property.ProdId;
import net.fortuna.ical4j.model.property.Trigger;
import net.fortuna.ical4j.model.property.Uid;
import net.fortuna.ical4j.util.UidGenerator;

import org.apache.commons.io.IOUtils;

public class DTbJavaServicesHelper {

	// Maps a Documentum attribute data type code to its name
	public static String getAttrTypeNameFromInt (int typeInt) {

		// Codes outside 0 to 5, including negatives, fall to UNDEFINED rather than throwing.
		switch (typeInt) {

		case 0:
			return "BOOLEAN";
		case 1:
			return "INTEGER";
		case 2:
			return "STRING";
		case 3:
			return "ID";
		case 4:
			return "TIME";
		case 5:
			return "DOUBLE";
		default:
			return "UNDEFINED";
		}
	}

	public static String generateSHA1Hash(InputStream input) throws IOException, NoSuchAlgorithmException {

		MessageDigest md = MessageDigest.getInstance("SHA1");
		md.reset();

		// The whole stream is read into memory before hashing, so the input is consumed to its
		// end; it is not closed here.
		byte[] buffer = IOUtils.toByteArray(input);
		md.update(buffer);

		byte[] digest = md.digest();
		String hexStr = "";
		for (int i = 0; i < digest.length; i++) {
		    // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, keeping a
		    // zero pad: byte 0x0a gives 10+256=266, "10a", then "0a"; a 20-byte digest yields 40
		    // characters.
		    hexStr +=  Integer.toString( ( digest[i] & 0xff ) + 0x100, 16).substring( 1 );
		}
		
		return hexStr;

	}

	public static String getObjectAsXML (IDfSysObject obj) throws DfException {

		String content = null;

		content = "<?xml version=\"1.0\"?>\n";
		content += "<object>\n";
		// Each attribute becomes one line, for example <attribute name="object_name" type="STRING"
		// repeating="false">report</attribute>.
		for (int i = 0; i < obj.getAttrCount(); i++) {

			IDfAttr attr = obj.getAttr(i);
			String name = attr.getName();

			int typeInt = attr.getDataType();
			String typeStr = getAttrTypeNameFromInt(typeInt);

			String value = null;
			boolean repeating = attr.isRepeating();
			if (repeating) {
					// Repeating values become consecutive value elements, for example a and b
					// become <value>a</value><value>b</value>. Values are XML escaped.
					value = "";
					for (int j = 0; j < obj.getValueCount(name); j++) {
						value += "<value>" + escapeXML(obj.getRepeatingString(name, j)) + "</value>";
					}
			} else {
				// Single values are read through getString, so numbers, ids and times appear in
				// their string form, escaped like repeating values.
				value = escapeXML(obj.getString(name));
			}

			// The repeating flag is printed as true or false, and a repeating attribute with no
			// values produces an empty element.
			content += String.format("<attribute name=\"%s\" type=\"%s\" repeating=\"%s\">%s</attribute>\n",
			        name, typeStr, repeating, value);

		}

		content += "</object>";

		return content;

	}

	private static String escapeXML (String value) {
		// The ampersand is replaced first so the & introduced by &lt; and &gt; is not escaped a
		// second time.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public static String iCalCreate (Date startDate, Date endDate, String eventName, String location,
	        String description, String url) throws Exception {

		String summary = eventName;

		DateTime icStartDate = new DateTime(startDate);
		DateTime icEndDate = new DateTime(endDate);

		// The event name becomes the SUMMARY, with start and end converted to iCalendar
		// date-times.
		VEvent meeting = new VEvent(icStartDate, icEndDate, summary);

		// add location
		Location loc = new Location(location);
		meeting.getProperties().add(loc);

		// add description
		Description desc = new Description(description);
		meeting.getProperties().add(desc);

		// url should be null if not known
		if (url!=null) {
			// A url that is not a valid URI makes the URI constructor throw URISyntaxException,
			// which propagates to the caller.
			meeting.getProperties().add(new Attach(new URI(url)));
		}

		// add reminder
		VAlarm alarm = new VAlarm();
		Trigger trigger = new Trigger();
		trigger.getParameters().add(Value.DURATION);
		// The negative ISO 8601 duration fires the display alarm 15 minutes before the event
		// start.
		trigger.setDuration(new Dur("-PT15M"));
		alarm.getProperties().add(trigger);
		alarm.getProperties().add(Action.DISPLAY);
		Description reminder = new Description("Reminder");
		alarm.getProperties().add(reminder);

		meeting.getAlarms().add(alarm);

		// Generate a UID for the event..
		UidGenerator uidGenerator = new UidGenerator("uidGen");
		// A fresh UID is generated per call, so creating the same event twice yields two distinct
		// events to a calendar client.
		Uid uid = uidGenerator.generateUid();
		meeting.getProperties().add(uid);

		net.fortuna.ical4j.model.Calendar icsCalendar = new net.fortuna.ical4j.model.Calendar();
		icsCalendar.getProperties().add(new ProdId("-//Events Calendar//iCal4j 1.0//EN"));
		icsCalendar.getProperties().add(CalScale.GREGORIAN);
		icsCalendar.getComponents().add(meeting);

		// toString renders the whole calendar, with the event and its alarm nested, as iCalendar
		// text.
		return icsCalendar.toString();

	}

	public static String transformDocToPDF(String sourceDocumentId, String targetDocumentType, String targetDocumentName, IDfSession session) throws Exception {
		
		String targetDocumentId = null;
	
		// Save off the old classloader
		ClassLoader defaultClassLoader = Thread.currentThread()
				.getContextClassLoader();
		// The context class loader is switched to the one that loaded ICTSProfileService while the
		// services are created and used, and the finally block restores the saved loader on both
		// success and failure.
		try {					
			IDfSysObject sourceDocument = null;
			IMediaProfile profile = null;
			String targetFormat = "pdf";
			IDfSysObject targetDocument = null;
			IDfId targetDocumentDfId = null;
			IDfClientX cx = new DfClientX();
			IDfClient client = cx.getLocalClient();
			IDfSessionManager sessionManager = session.getSessionManager();
			// Get the Class Loader for the services object we are
			// about to use.
			ClassLoader bofClassLoader = ICTSProfileService.class.getClassLoader();
			// Switch context to the class loader
			Thread.currentThread().setContextClassLoader(bofClassLoader);
			ICTSProfileService profileService = (ICTSProfileService) client.newService(ICTSProfileService.class.getName(), sessionManager);
			
			// The profile is looked up by name in the session's repository; its parameters feed
			// the transform request below.
			profile = profileService.getProfileByName(session.getDocbaseName(), "document_to_xCP_pdf");
			
			sourceDocument = (IDfSysObject) session.getObject(new DfId(sourceDocumentId));
			
			// Create the target document
			targetDocument = (IDfSysObject) session.newObject(targetDocumentType);
			// The target document is created and saved first so that its id exists to be recorded
			// as the related object of the request.
			targetDocument.setObjectName(targetDocumentName);
			targetDocument.setContentType(targetFormat);
			targetDocument.save();
			targetDocumentDfId = targetDocument.getObjectId();
			targetDocumentId = targetDocumentDfId.getId();
			
			// Setup transform request
			IDfClient sessionClient = session.getClient();			
			ITransformRequest transformRequest = createRenditionTransformRequestNew(session, sourceDocument, profile, targetFormat, profile.getParameters(), targetDocumentDfId, false);
			ICTSService transformService = (ICTSService) sessionClient.newService(ICTSService.class.getName(), sessionManager);
			// The returned id is captured after the target's save, before the request is
			// submitted.
			transformService.submitRequest(session, transformRequest, false, false, true);
			
		} finally {
			// Un-set the overridden classloader
			// No matter what...even if there's an exception.
			Thread.currentThread().setContextClassLoader(defaultClassLoader);
		}
		
		return targetDocumentId;
			
	}
	
	private static ITransformRequest createRenditionTransformRequestNew(IDfSession session, IDfSysObject objectToTransform, IMediaProfile profile, String targetFormat, IProfileParameter[] parameters, IDfId relatedObjectId,
			boolean defaultProxy) throws Exception {
			// Fills a new dm_transform_request from the source's id and content format, the
			// profile's id, name, label and notify setting, and the given parameters, with the JVM
			// default locale, priority 1 and page 0 for source and target, then saves it.
			ITransformRequest transformRequest = (ITransformRequest) session
					.newObject("dm_transform_request");
			transformRequest.setSourceObjectId(objectToTransform.getObjectId()
					.toString());
			transformRequest.setMediaProfileId(profile.getObjectId().toString());
			transformRequest.setSourceFormat(objectToTransform.getContentType());
			transformRequest.setTargetFormat(targetFormat);
			// A null relatedObjectId is stored as null rather than passed to toString.
			if (relatedObjectId != null)
			transformRequest.setRelatedObjectId(relatedObjectId.toString());
			else
			transformRequest.setRelatedObjectId(null);
			transformRequest.setLocale(Locale.getDefault());
			transformRequest.setParameters(parameters);
			transformRequest.setMediaProfileName(profile.getObjectName());
			transformRequest.setMediaProfileLabel(profile.getProfileLabel());
			transformRequest.setNotifyResult(profile.getNotifyResult());
			transformRequest.setDefaultProxy(defaultProxy);
			transformRequest.setPriority(1);
			transformRequest.setSourcePage(0);
			transformRequest.setTargetPage(0);
			transformRequest.save();
			return transformRequest;
	}

}
