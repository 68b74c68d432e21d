/*
 * Wraps a task so another thread can block until it has run. run sets a volatile flag even when
 * the task throws, and waitUntilDone polls that flag every 10 ms.
 */
package com.solsatra.glads;

class CompletableRunnable implements Runnable
{
	CompletableRunnable (Runnable task)
	{
		this.task = task;
		this.finished = false;
	}
	
	@Override
	public void run ()
	{
		try
		{
			this.task.run();
		}
		finally
		{
			this.finished = true;
		}
	}
	
	public void waitUntilDone ()
	{
		while (!this.finished)
		{
			try
			{
				Thread.sleep(10);
			}
			catch (Exception e)
			{
			}
		}
	}
	
	Runnable task;
	volatile boolean finished;
}
