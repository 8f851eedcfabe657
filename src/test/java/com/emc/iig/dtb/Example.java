/*
 * Stores the file named by the first argument as a document in repository "example" and prints the
 * hash the module computes for it. It then has the module write the document's attributes as XML
 * into a new dm_document, and prints that XML.
 */
package com.emc.iig.dtb;

import com.documentum.com.DfClientX;
import com.documentum.fc.client.IDfClient;
import com.documentum.fc.client.IDfDocument;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfId;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.apache.commons.io.IOUtils;

/** The host's part: loads the module, stores a file as a document, prints its hash and XML. */
public class Example {

	public static void main (String[] args) throws Exception {

		// Without a file name it only prints how to run it.
		if ( args.length==0 ) {
			System.out.println("usage: mvn -q test-compile exec:java -Dexec.args=FILE");
			return;
		}

		IDfClient client = new DfClientX().getLocalClient();
		IDfSessionManager sessionManager = client.newSessionManager();
		// Module and session share one manager and repository name, so the module can read the
		// document saved here.
		DTbJavaServices services = (DTbJavaServices) client.newModule("example", DTbJavaServices.class.getName(), sessionManager);

		IDfSession session = sessionManager.getSession("example");
		try {
			File file = new File(args[0]);
			IDfDocument doc = (IDfDocument) session.newObject("dm_document");
			doc.setObjectName(file.getName());
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			content.write(Files.readAllBytes(file.toPath()));
			doc.setContent(content);
			// The document must be saved before the module calls, which look it up by id.
			doc.save();
			String docId = doc.getObjectId().getId();

			System.out.println("generateContentHash: " + services.generateContentHash(docId));
			String xmlId = services.saveAttrsToXML(docId, "dm_document");
			System.out.println("saveAttrsToXML: " + xmlId);
			IDfDocument xmlDoc = (IDfDocument) session.getObject(new DfId(xmlId));
			System.out.println(IOUtils.toString(xmlDoc.getContent(), Charset.defaultCharset()));
		} finally {
			sessionManager.release(session);
		}
	}
}
