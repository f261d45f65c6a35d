/*
 * Chart panel that, once the chart finishes drawing, turns the plot's domain crosshair value into
 * a date and copies it into the track start of the enclosing SaltVisToolFrame.
 */
package za.ac.jaldelio.pipt.viscalc.view;

import java.util.GregorianCalendar;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.event.ChartChangeEvent;
import org.jfree.chart.event.ChartProgressEvent;

class ActiveChart extends ChartPanel
{
		private JFreeChart panel;
		private double alpha;
		private double delta;
		
		public ActiveChart(JFreeChart panel, double alpha, double delta)
		{
			super(panel);
			this.panel=panel;
			this.alpha=alpha/15;
			this.delta=delta;
		}
		
		@Override
		public void chartProgress(ChartProgressEvent event)
		{ 
			super.chartProgress(event);
			if (event.getType() != ChartProgressEvent.DRAWING_FINISHED)
			{
				return;
			}
			// The crosshair is read as milliseconds; a value of zero or below leaves the track
			// start unchanged, and the panel must sit inside a SaltVisToolFrame for the cast to
			// work.
			double crossHair = this.panel.getXYPlot().getDomainCrosshairValue();
			if (crossHair>0){
				GregorianCalendar dateSupplied = new GregorianUTCalendar();
				dateSupplied.setTimeInMillis((long)crossHair);
				
				// update trackStart and stuff
				SaltVisToolFrame visToolFrame = (SaltVisToolFrame) this.getTopLevelAncestor();
				visToolFrame.getTrackStart().setTime(dateSupplied.getTime());
			}
		} 
		
		@Override
		public void chartChanged(ChartChangeEvent event) {
			super.chartChanged(event);
		}
	}
