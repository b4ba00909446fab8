/*
 * Runnable that keeps a BaseView; its back-button click posts it after a delay.
 */
package com.zq.xixili.base;

class CloseTask implements Runnable
{
	final BaseView owner;

	CloseTask(BaseView owner) {
		this.owner = owner;
	}

	public void run()
	{
	}
}
