/*
 * Holds the left, top, right and bottom edges of a rectangle as mutable ints, together with the
 * PopUpWebViewController it belongs to.
 */
package com.ralvitec.disneymagickingdoms;

class ViewBounds {
	final PopUpWebViewController owner;
	public int left;
	public int top;
	public int right;
	public int bottom;

	public ViewBounds(PopUpWebViewController controller, int left, int top,
			int right, int bottom) {
		this.owner = controller;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
}
