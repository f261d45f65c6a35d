/*
 * Chart panel for a JFreeChart whose progress handler passes every event to the inherited handling
 * and adds nothing after drawing finishes.
 */
package za.ac.jaldelio.pipt.viscalc.view;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.event.ChartProgressEvent;

class ActiveAnnualChart extends ChartPanel
{
		public ActiveAnnualChart(JFreeChart panel)
		{
			super(panel);
		}
		
		@Override
		public void chartProgress(ChartProgressEvent event)
		{ 
			super.chartProgress(event);
			if (event.getType() != ChartProgressEvent.DRAWING_FINISHED)
			{
				return;
			}
		}
	}
