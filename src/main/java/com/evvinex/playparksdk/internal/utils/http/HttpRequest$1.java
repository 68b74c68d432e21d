package com.evvinex.playparksdk.internal.utils.http;

/**
 * Empty class with no members.
 */
class HttpRequest$1
{

}
