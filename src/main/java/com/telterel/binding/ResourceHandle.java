/*
 * Carries one Resource in a public field for loaders such as MaterialLoader.
 */
package com.telterel.binding;

import com.telterel.resource.Resource;

public class ResourceHandle {

	public Resource resource;

	public ResourceHandle(Resource resource){
		this.resource = resource;
	}

}
