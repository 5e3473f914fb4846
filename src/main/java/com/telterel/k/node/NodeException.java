/*
 * Unchecked error from node-tree operations, keeping the node that raised it.
 */
package com.telterel.k.node;

public class NodeException extends RuntimeException {
	final FlatNode owner;
	public NodeException(FlatNode owner, String error) {
		super(error);
		this.owner = owner;
	}
}
