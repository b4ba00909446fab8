// Stand-in for the sea_monster network library (bundled with RongCloud IMKit) com.sea_monster.network.AbstractHttpRequest: a request.
package com.sea_monster.network;

public abstract class AbstractHttpRequest {
}
