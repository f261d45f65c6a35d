/*
 * Phase-1 information elements and their nested instrument, simulation and observing-condition
 * types, bound to the Phase2 XML namespace. Each constructor calls the inherited init(), and every
 * customInit() is empty. As a result, none of these classes adds a default of its own beyond what
 * the generated base classes set.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.Phase1InfoImpl;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Phase1Info")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Phase1Info")
public class Phase1Info extends Phase1InfoImpl{

	public Phase1Info() {
		init();
	}
	@Override
	protected void customInit() {

	}
	/**
	 * The instruments container nested in the phase-1 info element; the constructor calls the
	 * inherited init().
	 */
	@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-137")
	public static class Instruments extends Phase1InfoImpl.InstrumentsImpl{
		public Instruments() {
			init();
		}
		@Override
		protected void customInit() {

		}
		/**
		 * A single entry of the instruments container; its customInit() adds no defaults.
		 */
		@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-138")
		public static class Instrument extends Phase1InfoImpl.InstrumentsImpl.InstrumentImpl{
			public Instrument() {
				init();
			}
			@Override
			protected void customInit() {

			}
		}
	}
	/**
	 * Instrument simulation data nested in the phase-1 info element; its customInit() adds no
	 * defaults.
	 */
	@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-139")
	public static class InstrumentSimulations extends Phase1InfoImpl.InstrumentSimulationsImpl{
		public InstrumentSimulations() {
			init();
		}
		@Override
		protected void customInit() {

		}
	}
	
	/**
	 * Observing conditions nested in the phase-1 info element; its customInit() adds no defaults.
	 */
	@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-140")
	public static class ObservingConditions extends Phase1InfoImpl.ObservingConditionsImpl{
		public ObservingConditions() {
			init();
		}
		@Override
		protected void customInit() {

		}
	}
}
