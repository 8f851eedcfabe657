// Stand-in for the content server's client API.
package com.documentum.fc.client;

public interface IDfFolder extends IDfSysObject {
}
