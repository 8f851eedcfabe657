// Stand-in for the content server's client API.
package com.documentum.services.dam.df.transform;

public interface IProfileParameter {
}
