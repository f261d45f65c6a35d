/*
 * Resolves a target's name to catalog information as a Task. The resolver is chosen from the
 * target's proposal when there is one, and otherwise from the factory default. The result is
 * stored and can be read only once the task has reached FINISHED.
 */
package za.ac.jaldelio.pipt.manager.task;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.pipt.common.catalog.CatalogTargetInfo;
import za.ac.jaldelio.pipt.common.catalog.CatalogTargetNameResolver;
import za.ac.jaldelio.pipt.manager.TargetNameResolverFactory;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;

/**
 * A {@link TargetInCatalogCheckTask} resolves a target using
 * {@link CatalogTargetNameResolver}.
 */
public class TargetInCatalogCheckTask extends Task {

	private Target target;
	
	private CatalogTargetInfo targetInfo;
	
	public TargetInCatalogCheckTask(Target target){
		this.target = target;
	}

	@Override
	public String getId() {
		// Identity-based, since neither this class nor Task overrides hashCode.
		return String.valueOf(hashCode());
	}

	@Override
	public void performExecution() throws Exception {
		
		Proposal proposal = target.proposal();
		// A target without a proposal falls back to the factory's no-argument resolver.
		CatalogTargetNameResolver nameResolver = proposal!=null? TargetNameResolverFactory.getInstance(proposal) : 
			                                                 TargetNameResolverFactory.getInstance();
		// An exception from resolveName passes to Task.execute, which sets FINISHED_WITH_EXCEPTION
		// and leaves targetInfo null.
		targetInfo = nameResolver.resolveName(target.getName());
	}

	/**
	 * Empty, so cancelling changes only the state. A running resolveName continues, and afterwards
	 * execute keeps the CANCELLED state.
	 */
	@Override
	public void performCancelling() {
	}
		
	public CatalogTargetInfo getTargetInfo() throws IllegalStateException{
		// Cancelled or failed tasks throw here as well.
		if(getState()!=TaskState.FINISHED)
			throw new IllegalStateException("The target information is available only "
	                                        + "if the task has finished successfully.");
		return targetInfo;
	}

}
