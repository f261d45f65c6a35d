/*
 * Provides the base for a tree of JAXB-bound data model elements, adding parent links, references
 * between elements, change events, completeness tracking, validation and copying on top of the
 * generated accessors. Child elements are found by reflection from get, is and set methods and
 * from the XmlType property order of the class two levels up, and the results are cached per
 * runtime class in static maps. A value change goes through assignValue, which sets the value by
 * reflection, validates it and puts the old value back on failure, and then through nodeChanged.
 * nodeChanged re-parents children, keeps reference bookkeeping in the tree's ReferenceHandler,
 * recomputes observing times, fires listeners, and rechecks completeness and warnings up the
 * parent chain and through referencing parents. An element must be finished with
 * onCreationCompleted, which newInstance and unmarshal call, before it is used. Static flags such
 * as noValidation and the alwaysUnsafe counter are shared by every element.
 */
package za.ac.jaldelio.datamodel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EventListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.transform.stream.StreamSource;

import org.dom4j.Element;
import org.dom4j.io.SAXReader;

import za.ac.jaldelio.datamodel.transfer.xml.DataTransfer;
import za.ac.jaldelio.pipt.common.Phase2ElementAccess;
import za.ac.jaldelio.pipt.common.Phase2ObsTimeCalculator;
import za.ac.jaldelio.pipt.common.ProposalReferenceHandler;
import za.ac.jaldelio.pipt.common.convert.Conversion;
import za.ac.jaldelio.pipt.common.convert.LegacyConverterFactory;
import za.ac.jaldelio.pipt.common.convert.ProposalXmlLegacyConverterFactory;
import za.ac.jaldelio.pipt.datamodel.CompletenessChangeEvent;
import za.ac.jaldelio.pipt.datamodel.CompletenessChangeListener;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.tree.Proposals;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.TargetOfOpportunity;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Acquisition;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.BlockSemester;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Link;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PayloadConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pointing;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pool;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TelescopeConfig;
import za.ac.jaldelio.proposal.datamodel.shared.xml.ExternalFunding;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigator;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigators;
import za.ac.jaldelio.proposal.datamodel.shared.xml.RelatedThesis;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Targets;
import za.ac.jaldelio.rss.datamodel.RssPredefinedMask;
import za.ac.jaldelio.rss.datamodel.phase1.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase1.xml.RssFabryPerot;
import za.ac.jaldelio.rss.datamodel.phase1.xml.RssImaging;
import za.ac.jaldelio.rss.datamodel.phase1.xml.RssMode;
import za.ac.jaldelio.rss.datamodel.phase1.xml.RssSpectroscopy;
import za.ac.jaldelio.rss.datamodel.phase1.xml.DalneTra;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssCalibration;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssPolarimetry;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamCalibration;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;


/**
 * Concrete element classes sit below the classes that hold the accessors. The reflective helpers
 * read getters, setters and constraints from the direct superclass, and the XmlType annotation and
 * fields from the superclass two levels up, so they work only on the most derived class and not
 * while the constructor below is running.
 */
public abstract class XmlElement implements ElementListenerTarget, HasInternalIdentifier, Comparable<XmlElement> {
	
	/**
	 * Orders elements by toString, so by name where a getName method exists and by simple class
	 * name otherwise; two different elements with the same name compare as 0.
	 */
	public int compareTo(XmlElement other) {
		return this.toString().compareTo(other.toString());
	}
	
	/**
	 * Called by setters with the name of the setter to invoke reflectively and its parameter type.
	 * Equal values, or two nulls, return at once with no event, no validation and no change flag.
	 * Otherwise the value is set, validated, rolled back if invalid, and finally announced through
	 * nodeChanged.
	 */
	protected void assignValue(String setterMethodName, Class<?> elementClass, Object oldValue, Object newValue, boolean validate) {
		if (newValue != null && newValue.equals(oldValue) || newValue == null && oldValue == null) return;
		InvalidValueException validationException = null;
		
		// Strips the setter prefix to get the element name: "setName" gives "Name" and "_setRef"
		// gives "Ref".
		@SuppressWarnings("hiding")
		String elementName = setterMethodName.startsWith("_") ? setterMethodName.substring(4) : setterMethodName.substring(3);
		
		// A null Ref is only recorded here; the setter still runs, the old value is restored below
		// and the exception is thrown after the rollback.
		if (elementName.equals("Ref") && newValue == null) {
			validationException = new InvalidValueException(new NullPointerException("A ref attribute cannot be set to null"));
		}
		
		// The new child learns its element name before the setter runs, so later minOccurs lookups
		// in the parent by that name find the right constraint.
		if (newValue instanceof XmlElement) {
			((XmlElement) newValue).xmlElementName = elementName;
		}
		
		try {
			Method setterMethod = getClass().getMethod(setterMethodName, elementClass);			
			setterMethod.invoke(this, newValue);
						
			// Validation is skipped when the caller asks for none, when the global noValidation
			// flag is set, or while the alwaysUnsafe counter is above zero. Lenient schema
			// validation runs on the smallest enclosing element built by elementToValidate, then
			// the non-schema checks run on this element and every ancestor.
			if (validate && !noValidation && !isAlwaysUnsafe()) {
				try {
					elementToValidate(newValue, elementName).validate(SchemaType.LENIENT);
					performNonSchemaCheckingOnSelfAndAncestors();
				} catch (NonSchemaValidationException nsve) {
					// Only fatal non-schema failures cancel the assignment; non-fatal ones are
					// ignored here and left to the warning mechanism.
					if (nsve.isFatal()) {
						validationException = new InvalidValueException(nsve);
					}
				} catch (InvalidValueException ive) {
					validationException = ive;
				}
			}
			
			// On failure the old value goes back in through the same setter, so the tree is
			// unchanged when the exception reaches the caller.
			if (validationException != null) setterMethod.invoke(this, oldValue);
		} catch (Exception exception) {
			throw new IllegalArgumentException("Couldn't assign value", exception);			
		}		
		
		// Thrown outside the try block so the validation failure is not wrapped as
		// IllegalArgumentException.
		if (validationException != null) throw validationException;
		
		// For a calibration setup, swapping an ElementReference is reported under the name
		// "Element" with index 0; every other change is reported under the setter's element name
		// with index -1.
		if (this instanceof CalibrationSetup && (oldValue instanceof ElementReference || newValue instanceof ElementReference)) {
			nodeChanged("Element", 0, oldValue, newValue);
		}
		else {
			nodeChanged(elementName, -1, oldValue, newValue);
		}
	}
	
	/**
	 * Builds a fresh instance of this class holding only the changed child, or a copy of the
	 * current list, and then wraps it in fresh parent instances while its class is a member class.
	 * The result is the smallest top-level element containing the change, which can be marshalled
	 * and validated on its own. Instruments are validated as this element, and any reflective
	 * failure also falls back to this element.
	 */
	private XmlElement elementToValidate(Object changedElement, String changedElementName) {
		try {
			if (changedElement instanceof Instrument) {	
				return this;
			}
			// Class.newInstance is used directly, so onCreationCompleted does not run and the
			// temporary element gets no default or fixed values.
			XmlElement element = getClass().newInstance();
			Method method = getGetterMethod(changedElementName);
						
			if (!method.getReturnType().equals(XmlElementList.class)) {
				// "just-setting" resolves to the setter whose name starts with an underscore,
				// rather than the validating or non-validating setters.
				element.setterMethod(changedElementName, "just-setting").invoke(element, changedElement);				
			}
			else {
				// For list-valued children the items of this element's list are copied, in order,
				// into the fresh instance's list with _add.
				XmlElementList originalElementList = (XmlElementList) method.invoke(this);
				XmlElementList elementList = (XmlElementList) method.invoke(element);
				for (int i = 0; i < originalElementList.size(); i++) {
					elementList._add(i, originalElementList.get(i));
				}
			}
			
			XmlElement ancestor = element;
			XmlElement originalAncestor = this;
			
			// Each step up uses the simple class name as the element name in the parent: a member
			// class named Blocks is set on a fresh parent through that parent's Blocks setter. The
			// walk stops at a top-level class or at the root of the original tree.
			while (originalAncestor.getParent() != null && ancestor.getClass().isMemberClass()) {
				originalAncestor = originalAncestor.getParent();
				ancestor = originalAncestor.elementToValidate(ancestor, ancestor.getClass().getSimpleName());
			}
			
			return ancestor;
		}
		catch (Exception exception) {
			return this;
		}
	}
	
	/**
	 * Invokes each no-argument getter of the superclass that returns XmlElementList once, so
	 * whatever the getter does on its first call, such as creating its list, happens before any
	 * other use.
	 */
	protected void init() {		
		Method[] methods = getClass().getSuperclass() != null ? getClass().getSuperclass().getMethods() : new Method[0];
		
		for (Method method : methods) {
			if (method.getReturnType().equals(XmlElementList.class) && method.getParameterTypes().length == 0) {
				try {
					method.invoke(this);
				} catch (Exception exception) {
					throw new RuntimeException(exception);
				}
			}
		}
		
		// DataTransfer roots get their own handler type and every other element gets a
		// ProposalReferenceHandler; references are still resolved through the handler of the
		// tree's root or proposal (see referenceHandler()).
		referenceHandler = this instanceof DataTransfer ?
				new DataTransfer.DataTransferReferenceHandler((DataTransfer) this) :
				new ProposalReferenceHandler(this);
	}
	
	/**
	 * Change notifications are off while defaults, completeness and customInit run, so setting
	 * initial values fires no events and does not mark a proposal as changed. The finally block
	 * turns them back on even if a step throws, and it always sets them to true rather than to
	 * their earlier value.
	 */
	void onCreationCompleted() {
		useChangeNotifications = false;
		try {
			assignDefaultAndFixedValues();
			completenessInit();
			customInit();
		} finally {
			useChangeNotifications = true;
		}		
	}
	
	/**
	 * Works depth first: children, including elements wrapped in JAXBElement and items of lists,
	 * are initialised before this element runs checkCompleteness, so each parent sees the final
	 * state of its children.
	 */
	private void completenessInit() {
		for (String element : elements()) {
			try {
				Method getterMethod = getGetterMethod(element);
				Object child = getterMethod.invoke(this);
				if (child instanceof JAXBElement) {
					child = ((JAXBElement<?>) child).getValue();
				}
				if (child instanceof XmlElement) {
					((XmlElement) child).completenessInit();
				}
				else if (child instanceof XmlElementList) {
					for (Object item : ((XmlElementList) child)) {
						if (item instanceof JAXBElement) item = ((JAXBElement<?>) item).getValue();
						if (item instanceof XmlElement) ((XmlElement) item).completenessInit();
					}
				}
			}
			catch (Exception e) {
				throw new RuntimeException("Couldn't set completeness state: " + e.getMessage(), e);
			}
		}
		
		checkCompleteness();
	}
	
	/**
	 * Hook for subclasses; it runs last in onCreationCompleted, after defaults and completeness,
	 * with change notifications off.
	 */
	protected void customInit() {
	}
	
	public Object getTargetComponent() {
		return this;
	}

	public static boolean isDebugMode() {
		return debugMode;
	}
	
	public static void setDebugMode(boolean debugMode) {
		XmlElement.debugMode = debugMode;
	}
	
	/**
	 * Global switch; besides assignValue, it also turns validate, isValid and the non-schema
	 * checks into no-ops.
	 */
	public static void setNoValidation(boolean noValidation) {
		XmlElement.noValidation = noValidation;
	}	
	
	public static boolean isNoValidation() {
		return noValidation;
	}
	
	public static boolean isUpdateObsTimePanel() {
		return updateObsTimePanel;
	}

	public static void setUpdateObsTimePanel(boolean updateObsTimePanel) {
		XmlElement.updateObsTimePanel = updateObsTimePanel;
	}

	/**
	 * Clears the slot that holds child in this element. The setter name comes from the class of
	 * the referenced element when child is a reference, and instruments use setAny(Object). If a
	 * single-value setter exists it is called with null; otherwise a getter returning
	 * XmlElementList is used and the first item equal to child is removed. For a child of class
	 * Target the lookup tries setTarget(Target) first and then getTarget().
	 */
	private void remove(XmlElement child) {
		XmlElement referenced = child instanceof Reference ? referenceHandler().get((Reference) child) : child;		
		
		String className = referenced.getClass().getSimpleName();
		Class<?> childType = child.getClass();
		
		if (referenced instanceof Instrument) {
			className = "Any";
			childType = Object.class;
		}
		
		Method method = null;
		boolean setterMethodFound = false;
		
		try {
			method = getClass().getMethod("set" + className, childType);
			setterMethodFound = true;
		} catch (NoSuchMethodException exception) {
		}
		
		if (method == null) {
			try {
				method = getClass().getMethod("get" + className);			
			} catch (NoSuchMethodException exception) {
			}
			
			// A getter that returns a single value with no matching setter leaves nothing that can
			// be cleared, so nothing happens.
			if (method != null && !method.getReturnType().equals(XmlElementList.class)) {
				return;
			}
		}	
		
		if (method == null) {
			return;
		}		
		
		try {
			if (!setterMethodFound) {
				@SuppressWarnings("unchecked")
				XmlElementList<Object> elements = (XmlElementList<Object>) method.invoke(this);				
				Object removedItem = null;
				
				// List items may be wrapped in JAXBElement, so the wrapped value is compared with
				// the child; only the first match is removed.
				for (Object item : elements) {
					boolean equalToChild = item instanceof JAXBElement ?
							((JAXBElement<?>) item).getValue().equals(child) : item.equals(child); 
					if (equalToChild) {
						removedItem = item;
						break;
					}
				}
				
				elements.remove(removedItem);
			}
			else {
				method.invoke(this, new Object[] { null });
			}
		} catch (Exception exception) {
			throw new ContentNodeException("Couldn't remove child: " + child, exception);
		}
	}
	
	/**
	 * Read-only view; the set changes only through addReference and removeReference.
	 */
	public Set<Reference> getReferences() {
		return Collections.unmodifiableSet(references);
	}
	
	/**
	 * Only Referenceable elements record references. The reference's ref is rewritten to this
	 * element's id with _setRef if it differs, then the reference is recorded and told that this
	 * element is the one it referenced last.
	 */
	public void addReference(Reference reference) {
		if (this instanceof Referenceable) {
			String id = ((Referenceable) this).getId();
			
			if (reference.getRef() == null || !reference.getRef().equals(id)) {				
				reference._setRef(id);
			}
			
			references.add(reference);
			reference.setReferencedLast(this);
		}		
	}
	
	/**
	 * When the last reference goes, the element removes itself from its parent, except for
	 * targets, investigators and blocks, which stay in place while unreferenced.
	 */
	public void removeReference(Reference reference) {		
		references.remove(reference);
		
		if (references.size() == 0) {
			if ((!(this instanceof Target)) && (!(this instanceof Investigator)) && (!(this instanceof Block)) && parent != null) {					
				parent.remove(this);				
			}
		}
	}
	
	/**
	 * Pushes the current id into every recorded reference through the public setRef, unlike the Id
	 * branch of nodeChanged, which uses _setRef.
	 */
	public void updateReferences() {
		if (this instanceof Referenceable) {
			for (Reference reference : references) {					
				reference.setRef(((Referenceable) this).getId());
			}
		}
	}
		
	public void assignXmlElementName(String xmlElementName){
		this.xmlElementName = xmlElementName;
	}	
	
	/**
	 * Own listeners are told first, then the global listeners, each with the same event object.
	 */
	public void notifyOfCompletenessState(String childElement, boolean completenessState){
		CompletenessChangeEvent event = new CompletenessChangeEvent(this, childElement, completenessState);
		for (CompletenessChangeListener listener : completenessChangeListeners){			
			listener.completenessChanged(event);
		}
		for (CompletenessChangeListener listener : globalCompletenessChangeListeners){			
			listener.completenessChanged(event);
		}
	}
	
	public String getXmlElementName() {return this.xmlElementName;}
	
	/**
	 * Each instance gets a random UUID as its internal identifier, separate from any schema Id.
	 */
	protected XmlElement() {
		instanceCreated = true;
		_id = UUID.randomUUID().toString();		
		elementChangeSupport = ElementChangeSupport.getInstance();
	}
	
	/**
	 * Accepts an element or a JAXBElement wrapping one; anything else, including null, is rejected
	 * with IllegalArgumentException.
	 */
	public static XmlElement toXmlElement(Object o){
		if(o instanceof XmlElement)
			return (XmlElement) o;
		else if(o instanceof JAXBElement<?>)
			return (XmlElement) ((JAXBElement<?>) o).getValue();
		else
			throw new IllegalArgumentException("Cannot convert object to an XmlElement: " + o);
	}
	
	/**
	 * -1 in the base class; the phase chooses the JAXB context for marshal and the validator for
	 * validate.
	 */
	public int getProposalPhase() {
		return -1;
	}
	
	/**
	 * Created lazily on first use; setting no provider keeps the default, which takes elements
	 * from the element itself.
	 */
	public static XmlElementProvider getXmlElementProvider() {
		if (xmlElementProvider == null) {
			xmlElementProvider = new XmlElementsFromSelfProvider();
		}
		
		return xmlElementProvider;
	}
	
	/**
	 * Copies with no proposal directory, without copying targets, and with default names applied.
	 */
	public XmlElement copy(boolean copyAttachments) throws IllegalArgumentException, IOException {
		return copy(copyAttachments, null, false, true);
	}
	
	/**
	 * Copies by marshalling to XML and unmarshalling again, so only what is marshalled survives.
	 * The referenceable elements of the current tree are passed along so that references in the
	 * copy can still be resolved (those it refers to are copied in beside it); a proposal gets none,
	 * as it holds all the elements it refers to.
	 */
	public XmlElement copy(boolean copyAttachments, File proposalDir, boolean copyTargets, boolean useDefaultName) throws IllegalArgumentException, IOException {
		XmlElement copy;
		
		try {
			Collection<XmlElement> collection = referenceHandler().allReferenceableElements();
			// For any element other than a proposal, every referenceable element known to the
			// tree's handler is passed along so references inside the copy can be resolved.
			XmlElement[] referencedElements = this instanceof Proposal ? new XmlElement[0] : collection.toArray(new XmlElement[collection.size()]);
			
			// The XML comes from the current model, so it is unmarshalled in the same phase and
			// into the same class, with no legacy schema conversion.
			InputStream xml = new ByteArrayInputStream(marshal().getBytes("UTF-8"));
			copy = unmarshal(xml, false, getProposalPhase(), getClass(), copyTargets, referencedElements);
			// The copy's handler is told to replace ids on its next moveTo, which setParent
			// triggers when the copy is attached to a tree.
			copy.referenceHandler.setReplacingIdsInNextMove(true);
			
			// The root of the copy loses its id, so it does not carry the source's id.
			if (copy instanceof Referenceable) {
				((Referenceable) copy)._setId(null);
			}
			
			if (useDefaultName) {
				applyDefaultNames(copy);
			}

			// Each block and pool in the copy gets a new random code, so its codes no longer match
			// the source's.
			Iterator<XmlElement> xmlElements = copy.descendants(true, false);
			while (xmlElements.hasNext()) {
				XmlElement element = xmlElements.next();
				
				if (element instanceof Block) {
					((Block) element).setBlockCode(null);
					((Block) element).setBlockCode(UUID.randomUUID().toString());
				}
				else if (element instanceof Pool) {
					((Pool) element).setPoolCode(null);
					((Pool) element).setPoolCode(UUID.randomUUID().toString());
				}
			}
		}
		catch (UnsupportedEncodingException uee) {
			throw new ContentNodeException("The encoding UTF-8 is not supported.", uee);
		}
		
		// Source attachments are indexed by the path stored in the data model, mapped to their
		// absolute files. Each attachment of the copy whose path matches is given that file while
		// the proposal directory is set, and the directory is reset to null in the finally block
		// even if the update fails. Copy attachments with no matching source file are left as they
		// are.
		if (copyAttachments) {
			List<Attachment> sourceAttachmentsList = new ArrayList<Attachment>();
			findAttachments(sourceAttachmentsList, referenceHandler(), new HashSet<XmlElement>());
			
			Map<String, File> sourceAttachments = new HashMap<String, File>();
			
			for (Attachment attachment : sourceAttachmentsList) {
				String path = attachment.getAttachmentFilePathFromDataModel();
				
				if (path != null && attachment.getAttachmentFile() != null) {
					sourceAttachments.put(path, attachment.getAttachmentFile().getAbsoluteFile());
				}
			}
			
			List<Attachment> targetAttachmentsList = new ArrayList<Attachment>();
			copy.findAttachments(targetAttachmentsList, copy.referenceHandler(), new HashSet<XmlElement>());
			
			for (Attachment attachment : targetAttachmentsList) {
				String path = attachment.getAttachmentFilePathFromDataModel();
				
				if (path != null) {
					File attachmentFile = sourceAttachments.get(path);
					
					if (attachmentFile != null) {
						try {
							attachment.setProposalDir(proposalDir);
							attachment.updateAttachmentFile(attachmentFile);
						} finally {
							attachment.setProposalDir(null);
						}
					}
				}
			}
		}
		
		return copy;
	}
	
	/**
	 * Targets get a null name and every other Named element gets "[ClassName]", so a Block becomes
	 * "[Block]". References are followed through the handler of the element passed in, so
	 * referenced elements copied beside it are renamed as well.
	 */
	private void applyDefaultNames(XmlElement element) {
		Iterator<XmlElement> descendants = element.descendants(true, false);
		
		while (descendants.hasNext()) {
			XmlElement descendantOrSelf = descendants.next();
			
			if (descendantOrSelf instanceof Reference) {
				XmlElement referenced = element.referenceHandler().get((Reference) descendantOrSelf);
				
				if (referenced != null) {
					applyDefaultNames(referenced);
				}
			}
			
			if (descendantOrSelf instanceof Target) {
				((Target) descendantOrSelf).setName(null);
			}
			else if (descendantOrSelf instanceof Named) {
				((Named) descendantOrSelf).setName(XmlElement.defaultName(descendantOrSelf));
			}
		}
	}
	
	/**
	 * Unlike Class.newInstance, this runs onCreationCompleted, so the new element has its default
	 * and fixed values and an initial completeness state.
	 */
	public static <T extends XmlElement> T newInstance(Class<T> type) {
		T instance;
		
		try {
			instance = type.newInstance();
		}
		catch (Exception exception) {
			throw new ContentNodeException("No instance of " + type + " could be created.", exception);			
		}
		
		instance.onCreationCompleted();
		return instance;
	}
	
	/**
	 * Only null children are filled. A fixed value wins over a default value; the constraint
	 * string is converted by TypeConverter to the getter's return type and set without validation.
	 * A conversion or setter failure is printed and that child is skipped.
	 */
	private void assignDefaultAndFixedValues() {
		for (String elementName : elements()) {
			Method getterMethod = getterMethods().get(elementName);
			Object element;
			
			try {
				element = getterMethod.invoke(this);
			}
			catch (Exception exception) {
				throw new ContentNodeException(exception);
			}
			
			if (element == null) {
				String fixedConstraint = null;
				String defaultConstraint = null;
				Map<String, String> constraints = schemaConstraints().get(elementName);
					
				if (constraints != null) {
					fixedConstraint = constraints.get("fixed");
					defaultConstraint = constraints.get("default");
				}
				
				String attribute = fixedConstraint != null ? fixedConstraint : defaultConstraint;					
					
				if (attribute != null) {
					try {
						setPropertyNoValidation(elementName, TypeConverter.convert(attribute, getterMethod.getReturnType()));						
					}
					catch (Exception exception) {
						exception.printStackTrace();
					}
				}
			}
		}
	}
	
	public boolean isXmlElementComplete() {
		return xmlElementComplete;
	}
	
	/**
	 * None by default. Each group is an array of alternative choices, and each choice is an array
	 * of element names.
	 */
	public String[][][] choiceGroups() {
		return new String[0][0][0];
	}
	
	/**
	 * Checks that every required child is present. Any choice group in which no choice has a
	 * present element makes the result false at once. Elements named in a choice group are then
	 * left out of the plain count below.
	 */
	public boolean doAllChildrenExist() {
		List<String> choiceElements = new ArrayList<String> ();
		
		for (String[][] choiceGroup : choiceGroups()) {
			boolean choiceGroupNonEmpty = false;
			
			for (String[] choiceGroupChoice : choiceGroup) {
				int nonEmptyChoiceElements = 0;
				int nonRequiredEmptyChoiceElements = 0;
				
				for (String element : choiceGroupChoice) {
					choiceElements.add(element);
					
					if (!isNonExisting(element)) {
						nonEmptyChoiceElements++;						
					} else if (getMinOccurs(element) == 0) {
						nonRequiredEmptyChoiceElements++;
					}
				}
				
				
				if (nonEmptyChoiceElements > 0) {
					if (nonEmptyChoiceElements + nonRequiredEmptyChoiceElements == choiceGroup.length) {
						choiceGroupNonEmpty = true;
						break;
					}
					
					return false;
				}
			}
			
			if (!choiceGroupNonEmpty) return false;
		}
		
		int elementCount = 0;
		int nonEmptyElements = 0;
		int nonRequiredEmptyElements = 0;

		// Every element outside the choice groups must be present or have minOccurs 0. With A
		// present, B absent with minOccurs 0 and C absent with minOccurs 1, the sum is 1 + 1 = 2,
		// which is not 3, so the result is false.
		for (String element : elements()) {
			if (choiceElements.contains(element)) continue;
			elementCount++;
			
			if (!isNonExisting(element)) {
				nonEmptyElements++;
			} else if (getMinOccurs(element) == 0) {
				nonRequiredEmptyElements++;
			}
		}
		
		return nonEmptyElements + nonRequiredEmptyElements == elementCount;
	}
	
	/**
	 * A child counts as missing when it is null, an empty element or an empty list; a JAXBElement
	 * wrapper is removed first.
	 */
	private boolean isNonExisting(String childElement) {
		try {
			Method getterMethod = getGetterMethod(childElement);
			Object child = getterMethod.invoke(this);
			
			if (child instanceof JAXBElement) {
				child = ((JAXBElement<?>) child).getValue();
			}
			
			return (child == null) || (child instanceof XmlElement) && (((XmlElement) child).isEmpty())
					|| (child instanceof XmlElementList<?>) && (((XmlElementList<?>) child).size() == 0);
		} catch (Exception exception) {
			throw new RuntimeException("Couldn't check child completeness", exception);
		}	
	}
	
	/**
	 * Checks that every present child is complete. Absent and empty children are allowed, since
	 * their presence is doAllChildrenExist's concern.
	 */
	public boolean areChildrenComplete() {		
		for (String elementName : elements()) {
			try {
				Method getterMethod = getGetterMethod(elementName);
				Object child = getterMethod.invoke(this);
				if (child == null) continue;
								
				if (child instanceof JAXBElement) {
					child = ((JAXBElement<?>) child).getValue();
				}
				
				// A reference to anything but a target is checked as the element it refers to; a
				// reference to a target is checked as the reference element itself, so an
				// incomplete target does not make the element that refers to it incomplete.
				if ((child instanceof Reference) && !(referenceHandler().get((Reference) child) instanceof Target)) {
					child = referenceHandler().get((Reference) child);
				}
				
				if (child instanceof XmlElement) {
					if (!((XmlElement) child).isEmpty() && !((XmlElement) child).isXmlElementComplete()) {
						return false;
					}
				}
				else if (child instanceof XmlElementList<?>) {
					for (Object item : (XmlElementList<?>) child) {
						if (item instanceof JAXBElement) item = ((JAXBElement<?>) item).getValue();
						
						// In lists every reference is resolved, targets included; a reference that
						// resolves to null makes the element incomplete.
						if (item instanceof Reference) {
							item = referenceHandler().get((Reference) item);
						}			
						
						// A list item that is not an element is skipped, and the check goes on
						// with the remaining items and children.
						if (!(item instanceof XmlElement) && item != null) {
							continue;
						}
						else if (item == null || !((XmlElement) item).isXmlElementComplete()) {
							return false;							
						}
					}
				}
			} catch (Exception exception) {
				throw new RuntimeException("Couldn't check child completeness", exception);
			}
		}
		
		return true;
	}
	
	/**
	 * Complete means all children complete and either all present, or this element empty and
	 * optional (minOccurs 0) in its parent. Only a change of state fires an event and moves on, to
	 * the parent (not from a reference) and to the parent of every reference to this element, so
	 * the recursion stops once states settle.
	 */
	protected void checkCompleteness() {
		boolean previouslyComplete = xmlElementComplete;
		
		if (areChildrenComplete()) {
			xmlElementComplete = doAllChildrenExist() || (parent != null && parent.getMinOccurs(getXmlElementName()) == 0 && isEmpty());
		} else {
			xmlElementComplete = false;
		}	
		
		if (xmlElementComplete != previouslyComplete) {		
			fireCompletenessChangeEvent(null, xmlElementComplete);
			
			if (getParent() != null && !(this instanceof Reference)) {
				getParent().checkCompleteness();
			}
			
			if (this instanceof Referenceable) {
				for (Reference reference : references) {
					reference.getParent().checkCompleteness();
				}
			}
		}
	}
	
	private void updateCompleteness() {
		updateCompleteness(true);
	}
	
	/**
	 * Recomputes the whole subtree. Nested elements are updated without telling their parents, and
	 * each simple child fires its own event. This element is then rated with xmlElementRequired
	 * instead of minOccurs, and only the outermost call, with notifyParent true, asks the parent
	 * to recheck.
	 */
	private void updateCompleteness(boolean notifyParent) {
		try {			
			for (String childElement : elements()) {				
				Method getterMethod = getGetterMethod(childElement);
				Object value = getterMethod.invoke(this);
				
				if (value instanceof JAXBElement) {
					value = ((JAXBElement<?>) value).getValue();
				}
				
				if (value instanceof XmlElement) {
					((XmlElement) value).updateCompleteness(false);
				}
				else if (value instanceof XmlElementList) {
					for (Object item : ((XmlElementList<?>) value)) {
						if (item instanceof JAXBElement) item = ((JAXBElement<?>) item).getValue();
						if (item instanceof XmlElement) ((XmlElement) item).updateCompleteness(false);
					}
				} else {
					// A null leaf with minOccurs 1 is incomplete in a required element but
					// complete inside an empty element that is not required.
					boolean complete = value != null || getMinOccurs(childElement) == 0 || !xmlElementRequired() && isEmpty(); 
					fireCompletenessChangeEvent(childElement, complete);
				}
			}
			
			boolean previouslyComplete = xmlElementComplete;
			
			xmlElementComplete = (doAllChildrenExist() && areChildrenComplete()) || (parent != null && !xmlElementRequired() && isEmpty());			
			
			if (xmlElementComplete != previouslyComplete) {
				fireCompletenessChangeEvent(null, xmlElementComplete);
			}		
			
			if (notifyParent && parent != null) {				
				parent.checkCompleteness(); 
			}
		} catch (Exception exception) {
			throw new RuntimeException("Couldn't update completeness", exception);
		}
	}
	
	public boolean isEquivalentTo(XmlElement other) {
		return !differenceTo(other).isPresent();
	}
	
	/**
	 * Walks the elements in order and returns the first difference found, depth first. A class
	 * mismatch is reported with the simple class name as element name. References on each side are
	 * resolved through that side's own handler, so a copy whose ids differ can still be
	 * equivalent.
	 */
	public Optional<Difference> differenceTo(XmlElement other) {
		if (!getClass().equals(other.getClass())) {
			return Optional.of(new Difference(getClass(), getClass().getSimpleName(), this, other));
		}
		
		ReferenceHandler otherReferenceHandler = other.referenceHandler();
		
		for (String elementName : elements()) {
			if (isIgnoredForEquivalence(elementName)) continue;
			
			try {
				Method getterMethod = getGetterMethod(elementName);
				Object child = getterMethod.invoke(this);
				Object otherChild = getterMethod.invoke(other);
				
				// The Id of a referenceable element never counts, since copies get new ids.
				if (this instanceof Referenceable && getterMethod.getName().equals("getId")) {
					continue;
				}
				else if (child == null && otherChild == null) {					
				}
				else if ((child == null) || (otherChild == null)) {
					return Optional.of(new Difference(getClass(), elementName, child, otherChild));
				}
				else if (child == null) {
				}
				else {
					if (child instanceof JAXBElement) child = ((JAXBElement<?>) child).getValue();
					if (otherChild instanceof JAXBElement) otherChild = ((JAXBElement<?>) otherChild).getValue();
					if (child instanceof Reference) child = referenceHandler().get((Reference) child);
					if (otherChild instanceof Reference) otherChild = otherReferenceHandler.get((Reference) otherChild);
					
					if (child instanceof XmlElement) {
						Optional<Difference> diff = ((XmlElement) child).differenceTo((XmlElement) otherChild);
						
						if (diff.isPresent()) {
							return diff;
						}
					}
					else if (child instanceof List) {
						// Lists differ if their sizes differ; otherwise items are compared
						// position by position, after unwrapping and resolving references.
						if (((List<?>) child).size() != ((List<?>) otherChild).size()) {
							return Optional.of(new Difference(getClass(), elementName, child, otherChild));
						}
						
						for (int i = 0; i < ((List<?>) child).size(); i++) {
							Object item = ((List<?>) child).get(i);
							Object otherItem = ((List<?>) otherChild).get(i);
							
							if (item instanceof JAXBElement) item = ((JAXBElement<?>) item).getValue();
							if (otherItem instanceof JAXBElement) otherItem = ((JAXBElement<?>) otherItem).getValue();
							if (item instanceof Reference) item = referenceHandler().get((Reference) item);
							if (otherItem instanceof Reference) otherItem = otherReferenceHandler.get((Reference) otherItem);
							
							if (item instanceof XmlElement) {
								Optional<Difference> diff = ((XmlElement) item).differenceTo((XmlElement) otherItem);
								
								if (diff.isPresent()) {
									return diff;
								}
							}
							else if (!item.equals(otherItem)) {
								return Optional.of(new Difference(getClass(), elementName, item, otherItem));
							}
						}
					}
					else {
						// Name is ignored for acquisitions, pointings, observations, telescope and
						// payload configurations and instruments, TargetCode is ignored
						// everywhere, and a block's NotForObserving is ignored. Strings are
						// compared after trimming, so " A " and "A" are equal.
						if (!elementName.equals("Name") || !(this instanceof Acquisition || this instanceof Pointing || this instanceof Observation ||
								this instanceof TelescopeConfig || this instanceof PayloadConfig || this instanceof Instrument)) {
							if (!elementName.equals("TargetCode")) {							
								if (child instanceof String && otherChild instanceof String) {
									if (!((String) child).trim().equals(((String) otherChild).trim())) {
										return Optional.of(new Difference(getClass(), elementName, ((String) child).trim(), ((String) otherChild).trim()));
									}
								} else if (!child.equals(otherChild) &&
										!(Block.class.equals(getClass()) && "NotForObserving".equals(elementName))) {
									return Optional.of(new Difference(getClass(), elementName, child, otherChild));
								}
							}
						}
					}
				}
			} catch (Exception exception) {
				throw new RuntimeException("Couldn't check child completeness", exception);
			}
		}
		
		return Optional.empty();
	}
	
	protected boolean isIgnoredForEquivalence(String elementName) {
		return false;
	}
	
	/**
	 * A root or a non-empty element is required. An empty element with minOccurs 0 in its parent
	 * is not required; otherwise it is required when its parent is required or not empty. An empty
	 * element under an empty, optional parent is therefore not required.
	 */
	public boolean xmlElementRequired() {
		if (parent == null) return true;		
		if (!isEmpty()) return true;
		if (parent.getMinOccurs(getXmlElementName()) == 0) return false;
		return parent.xmlElementRequired() || !parent.isEmpty();
	}
	
	private void fireDescendantChangeEvent(XmlElement descendant) {
		DescendantChangeEvent event = new DescendantChangeEvent(descendant);
		
		for (DescendantChangeListener listener : descendantChangeListeners) {
			listener.descendantChanged(event);
		}
	}
	
	private void fireCompletenessChangeEvent(String childElement, boolean complete) {
		CompletenessChangeEvent event = new CompletenessChangeEvent(this, childElement, complete);

		for (CompletenessChangeListener listener : completenessChangeListeners) {
			listener.completenessChanged(event);
		}
		for (CompletenessChangeListener listener : globalCompletenessChangeListeners) {
			listener.completenessChanged(event);
		}
	}
	
	/**
	 * Starts at the parent, so the element itself is never returned, and yields the nearest
	 * matching ancestor or null.
	 */
	@SuppressWarnings({"unchecked", "unused"})
	public <T> T ancestor(Class<T> type) {
		XmlElement ancestor = parent;
		
		while (ancestor != null) {
			if (type.isAssignableFrom(ancestor.getClass())) {
				return (T) ancestor;
			}
			
			ancestor = ancestor.getParent();
		}
		
		return null;
	}
	
	/**
	 * Excludes the element itself; the set is a HashSet, so it has no order.
	 */
	public Set<XmlElement> allAncestors() {
		Set<XmlElement> allAncestors = new HashSet<XmlElement>();
		addAllAncestors(allAncestors);
		
		return allAncestors;
	}
	
	@SuppressWarnings("unchecked")
	public<T extends XmlElement> Set<T> allAncestorsOfType(Class<T>elementType) {
		Set<T> allAncestorsOfType = new HashSet<T>();
		
		for (XmlElement ancestor : allAncestors()) {
			if (elementType.isInstance(ancestor)) {
				allAncestorsOfType.add((T) ancestor);
			}
		}
		
		return allAncestorsOfType;
	}
	
	/**
	 * Collects ancestors both through the parent chain and through the parents of every reference
	 * to the element. A referenced element can therefore have several ancestor paths, and blocks
	 * linked to each other reach each other, so only an ancestor not yet found is followed.
	 */
	private void addAllAncestors(Set<XmlElement> ancestors) {
		// A root has no ancestors, and its references are not followed either.
		if (getParent() == null) return;
					
		XmlElement referenced = this instanceof Reference ? referenceHandler().get((Reference) this) : this;
		if (ancestors.add(referenced.getParent())) referenced.getParent().addAllAncestors(ancestors);
		
		for (Reference reference : referenced.getReferences()) {
			if (ancestors.add(reference.getParent())) reference.getParent().addAllAncestors(ancestors);
		}
	}

	/**
	 * The element itself when it is a proposal, otherwise its nearest proposal ancestor, or null
	 * for an element outside any proposal.
	 */
	public Proposal proposal() {
		return this instanceof Proposal ? (Proposal) this : ancestor(Proposal.class);
	}
	
	/**
	 * Delegates to the static supplier, which setProposalDirectorySupplier can replace for every
	 * element.
	 */
	public File proposalDirectory() {
		return proposalDirectorySupplier.proposalDirectory(proposal());
	}
	
	public static void setProposalDirectorySupplier(ProposalDirectorySupplier proposalDirectorySupplier) {
		XmlElement.proposalDirectorySupplier = proposalDirectorySupplier;
	}
	
	/**
	 * Climbs to the nearest proposal or to the root and returns that element's handler. An
	 * element's own handler field is therefore only used while it is a root or a proposal, and a
	 * detached subtree resolves through its own root.
	 */
	public ReferenceHandler referenceHandler() {
		XmlElement ancestor = this;
		
		while (ancestor.getParent() != null && !(ancestor instanceof Proposal)) {
			ancestor = ancestor.getParent();
		}
		
		return ancestor.referenceHandler;
	}
	
	/**
	 * The getName lookup is cached per class, including its absence. A null or empty name gives
	 * "<ClassName>", with the id added for referenceables, so an unnamed Block with id "b1" prints
	 * as "<Block (b1)>". Classes without getName print their simple name.
	 */
	public String toString() {
		if (!nameGetters.containsKey(getClass())) {
			Method nameGetter;
			
			try {
				nameGetter = getClass().getMethod("getName");
			} catch (NoSuchMethodException nsme) {
				nameGetter = null;
			}
			
			nameGetters.put(getClass(), nameGetter);
		}
			
		Method nameGetter = nameGetters.get(getClass());
		
		if (nameGetter != null) {
			try {
				Object name = nameGetter.invoke(this);
				
				String coi = getClass().getSimpleName();
				if (this instanceof Referenceable) coi += " (" + ((Referenceable) this).getId() + ")";
				
				return name == null || name.equals("") ? "<" + coi + ">" : name.toString();
			} catch (Exception exception) {
				throw new RuntimeException("Couldn't get name", exception);
			}
		}
		else {
			return getClass().getSimpleName();
		}
	}
	
	/**
	 * A Pointing gets the default name "[Pointing]".
	 */
	public static String defaultName(XmlElement element) {
		return "[" + element.getClass().getSimpleName() + "]";
	}
	
	/**
	 * Attachments are collected both from descendants and from elements reached through
	 * references, using the given handler to resolve them. An element already searched is not
	 * searched again, as blocks linked to each other reach each other.
	 */
	private void findAttachments(List<Attachment> attachments, ReferenceHandler referenceHandler, Set<XmlElement> searched) throws IOException {
		// add returns false for an element already in the set, which stops the search where blocks
		// link to each other.
		if (!searched.add(this)) return;
		Iterator<XmlElement> descendantsOrSelf = descendants(true, false);
		
		while (descendantsOrSelf.hasNext()) {
			XmlElement descendant = descendantsOrSelf.next();
			
			if (descendant instanceof AttachmentContainer) {
				attachments.add(((AttachmentContainer) descendant).getAttachment());
			}
			
			if (descendant instanceof Reference) {
				XmlElement referenced = referenceHandler.get((Reference) descendant);
				
				if (referenced != null) {
					referenced.findAttachments(attachments, referenceHandler, searched);
				}
			}
		}
	}
	
	/**
	 * Collects attachments of this subtree and of everything it refers to, resolved through the
	 * tree's handler.
	 */
	public List<Attachment> attachments() throws IOException {
		List<Attachment> attachments = new ArrayList<Attachment>();
		findAttachments(attachments, referenceHandler(), new HashSet<XmlElement>());
		
		return attachments;
	}
	
	public String _id() {return _id;}
	
	/**
	 * Lists the child element names, cached per class. The XmlType propOrder of the class two
	 * levels up comes first, then declared fields not in it. Each name loses a leading underscore,
	 * gets an upper-case first letter, and is matched against getter names ignoring case: the
	 * field "_ref" becomes "Ref", and the field "raDec" becomes "RADec" when the getter is
	 * getRADec.
	 */
	@SuppressWarnings("unchecked")	
	public List<String> elements() {
		if (!elementsMap.containsKey(getClass())) {
			Class<?> jaxbClass;
			
			try {
				jaxbClass = getClass().getSuperclass().getSuperclass();
			}
			catch (NullPointerException npe) {
				String message = "No child elements can be retrieved for class: " + getClass().getName() + 
						"\n\nAn element T is described by the classes T, TImpl and TAux, which extend XmlElement, but" +
						"\nthe elements() method can be used for the instances of T only. In particular, it cannot" +
						"\nbe used while the constructor of XmlElement is being executed.";
				throw new UnsupportedOperationException(message);
			}
			
			List<String> fields = new ArrayList<String>();
			String[] elementFields = new String[0];
			
			if (jaxbClass != null && jaxbClass.getAnnotation(XmlType.class) != null) {
				elementFields = jaxbClass.getAnnotation(XmlType.class).propOrder();
				// JAXB's default propOrder is a single empty string, which here means no order is
				// declared.
				if (elementFields.length == 1 && elementFields[0].equals("")) elementFields = new String[0];
			}
			
			fields.addAll(Arrays.asList(elementFields));
			
			for (Field field : jaxbClass.getDeclaredFields()) {
				String name = field.getName();
				if (!fields.contains(name)) fields.add(name);
			}
			
			List<String> elements = new ArrayList<String>();
			
			for (String field : fields) {
				String name = field;
				
				if (name.startsWith("_")) {
					name = name.substring(1);
				}
				
				name = name.substring(0, 1).toUpperCase() + name.substring(1);
				Set<String> elementsFromGetters = getterMethods().keySet();
				
				if (!elementsFromGetters.contains(name)) {
					for (String elementFromGetter : elementsFromGetters) {
						if (elementFromGetter.toLowerCase().equals(name.toLowerCase())) {
							name = elementFromGetter;
							break;
						}
					}
				}
				
				elements.add(name);
			}

			elementsMap.put(getClass(), elements);
		}
		
		return elementsMap.get(getClass());
	}
	
	/**
	 * Maps element names to the no-argument get and is methods declared on the direct superclass,
	 * cached per runtime class: getBlockCode gives "BlockCode" and isHidden gives "Hidden".
	 * Inherited methods are not included.
	 */
	public Map<String, Method> getterMethods() {
		Class<?> implClass;
		
		if (!getterMethodsMap.containsKey(getClass())) {
			try {
				implClass = getClass().getSuperclass();
			}
			catch (NullPointerException npe) {
				String message = "No getter methods can be retrieved for class: " + getClass().getName() + 
						"\n\nAn element T is described by the classes T, TImpl and TAux, which extend XmlElement, but" +
						"\nthe getterMethods() method can be used for the instances of T only. In particular, it" +
						"\ncannot be used while the constructor of XmlElement is being executed.";
				throw new UnsupportedOperationException(message);
			}
			
			if (this instanceof Proposal) {
			}
			
			Map<String, Method> mapForThis = new HashMap<String, Method>();
			
			for (Method method : implClass.getDeclaredMethods()) {				
				if (method.getParameterTypes().length == 0) {
					String methodName = method.getName();
					
					if (methodName.startsWith("get")) {
						mapForThis.put(methodName.substring(3), method);
					}
					else if (methodName.startsWith("is")) {
						mapForThis.put(methodName.substring(2), method);
					}
				}				
			}
			
			getterMethodsMap.put(getClass(), mapForThis);
		}
	
		return getterMethodsMap.get(getClass());
	}
	
	/**
	 * Tries getX, then isX, then any declared get or is method whose name matches ignoring case;
	 * it throws UnsupportedOperationException if none fits.
	 */
	private Method getterMethod(String element, Class<?> implClass) throws UnsupportedOperationException {
		Method getterMethod = null;
		
		try {
			getterMethod = implClass.getDeclaredMethod("get" + element);
		}
		catch (NoSuchMethodException nsme) {
		}
		
		if (getterMethod == null) {
			try {
				getterMethod = implClass.getDeclaredMethod("is" + element);
			}
			catch (NoSuchMethodException nsme) {
			}
		}
		
		if (getterMethod == null) {
			String elementLowerCase = element.toLowerCase();
			Method[] methods = implClass.getDeclaredMethods();
			
			for (Method method : methods) {
				String name = method.getName();
				
				if (name.startsWith("get")) {
					name = name.substring(3);
				}
				else if (name.startsWith("is")) {
					name = name.substring(2);
				}
				else {
					continue;
				}
					
				if (elementLowerCase.equals(name.toLowerCase())) {
					getterMethod = method;
					break;
				}
			}					
		}
		
		if (getterMethod == null) {
			throw new UnsupportedOperationException("No getter method for child element: " + element);
		}
		
		return getterMethod;
	}
	
	/**
	 * Finds the setter for a property from the getter's return type. Mode "validating" gives setX,
	 * "non-validating" gives setXNoValidation and "just-setting" gives _setX. For property "name"
	 * with getName returning String, "non-validating" finds setNameNoValidation(String); a name
	 * without a getter is rejected.
	 */
	public Method setterMethod(String propertyName, String mode) {
		if (propertyName.equals("")) {
			throw new IllegalArgumentException("The property name must be a non-empty string.");
		}
		
		char firstLetter = propertyName.charAt(0);
		
		// Only a lower-case ASCII first letter is raised to upper case, so "name" becomes "Name"
		// and "Name" stays unchanged.
		if (firstLetter >= 97 && firstLetter <= 122) {
			firstLetter -= 32;
			propertyName = firstLetter + propertyName.substring(1);
		}
		
		Method getterMethod = getterMethods().get(propertyName);
		
		if (getterMethod == null) {
			throw new IllegalArgumentException("There exists no unsafe setter method for the " + propertyName + " property.");
		}
		
		Class<?> returnType = getterMethod.getReturnType();
		String methodName = ( "set" + propertyName );
		
		if (!mode.equals("validating")) {
			if (mode.equals("non-validating")) {
				methodName += "NoValidation";
			}
			else if (mode.equals("just-setting")) {
				methodName = "_" + methodName;
			}
			else {
				throw new UnsupportedOperationException("Unknown setter method mode: " + mode);
			}
		}
		
		Method setterMethod;
		
		try {
			setterMethod = getClass().getMethod(methodName, returnType);
		}
		catch (Exception exception) {
			setterMethod = null;
		}
		
		if (setterMethod == null) {			
			methodName = methodName.toLowerCase();
			
			for (Method method : getClass().getMethods()) {
				if (method.getName().toLowerCase().equals(methodName) && method.getReturnType().equals(returnType)) {
					setterMethod = method;
					break;
				}
			}			
		}
		
		if (setterMethod == null) {
			throw new UnsupportedOperationException("No setter method found: " + methodName);
		}
		
		return setterMethod;
	}
	
	/**
	 * For each element whose getter returns an enum type, lists that enum's constants in
	 * declaration order; elements of other types get no entry. The map is cached per class.
	 */
	public Map<String, List<Enum<?>>> enumConstants() {
		if (!enumConstantsMap.containsKey(getClass())) {
			Class<?> implClass;
			
			try {
				implClass = getClass().getSuperclass();
			}
			catch (NullPointerException npe) {
				String message = "No getter methods can be retrieved for class: " + getClass().getName() + 
						"\n\nAn element T is described by the classes T, TImpl and TAux, which extend XmlElement, but" +
						"\nthe enumConstants() method can be used for the instances of T only. In particular, it" +
						"\ncannot be used while the constructor of XmlElement is being executed.";
				throw new UnsupportedOperationException(message);
			}
			
			Map<String, List<Enum<?>>> mapForThis = new HashMap<String, List<Enum<?>>>();
			
			for (String element : elements()) {
				Method method = getterMethod(element, implClass);
				Enum<?>[] enumConstants = (Enum<?>[]) method.getReturnType().getEnumConstants();
				
				if (enumConstants != null) {
					mapForThis.put(element, Arrays.asList(enumConstants));
				}
			}
			
			enumConstantsMap.put(getClass(), mapForThis);
		}		
		
		return enumConstantsMap.get(getClass());
	}
	
	public Map<String, Map<String, String>> schemaConstraints() {
		if (!schemaConstraintsMap.containsKey(getClass())) {
			Class<?> implClass = getClass().getSuperclass();
			
			if (implClass == null) {
				String message = "No getter methods can be retrieved for class: " + getClass().getName() + 
						"\n\nAn element T is described by the classes T, TImpl and TAux, which extend XmlElement, but" +
						"\nthe schemaConstraints() method can be used for the instances of T only. In particular, it" +
						"\ncannot be used while the constructor of XmlElement is being executed.";
				throw new UnsupportedOperationException(message);
			}
			
			Map<String, Map<String, String>> constraints = new HashMap<String, Map<String, String>>();			
			
			for (Method method : implClass.getDeclaredMethods()) {
				Constraints constraintsAnnotation = method.getAnnotation(Constraints.class);
				
				if (constraintsAnnotation != null) {
					String elementName;
					String methodName = method.getName();
					
					if (methodName.startsWith("get")) {
						elementName = methodName.substring(3);
					}
					else if (methodName.startsWith("is")) {
						elementName = methodName.substring(2);
					}
					else {
						String message = "A @Constraints annotation is used for a method which is no getter method: " + methodName;
						throw new UnsupportedOperationException(message);						
					}
					
					Map<String, String> constraintsForElement = new HashMap<String, String>();
					
					for (Constraint constraint : constraintsAnnotation.value()) {
						constraintsForElement.put(constraint.name(), constraint.value());
					}
					
					constraints.put(elementName, constraintsForElement);
				}
			}
			
			schemaConstraintsMap.put(getClass(), constraints);
		}
		
		return schemaConstraintsMap.get(getClass());
	}
	
	/**
	 * Sets every child at once; the keys of childValues must match the setters and list getters of
	 * the direct superclass exactly, with no unknown and no missing names.
	 */
	public void setAllChildren(Map<String, Object> childValues) throws IllegalArgumentException {
		Method[] allMethods = getClass().getSuperclass().getDeclaredMethods();
		Map<String, Method> setterMethods = new HashMap<String, Method>();		
		
		for (Method method : allMethods) {
			String name = method.getName();
			if (name.startsWith("set")) setterMethods.put(name.substring(3), method);
			if (name.startsWith("get") && List.class.isAssignableFrom(method.getReturnType())) setterMethods.put(name.substring(3), method);
		}
		
		Set<String> specifiedNames = childValues.keySet();
		Set<String> existingNames = setterMethods.keySet();
		
		for (String name : specifiedNames) {
			if (!existingNames.contains(name)) {
				throw new IllegalArgumentException("Unknown child: " + name);
			}
		}
		
		for (String name : existingNames) {
			if (!specifiedNames.contains(name)) {
				throw new IllegalArgumentException("Missing child: " + name);
			}
		}
		
		for (String name : setterMethods.keySet()) {
			Method setterMethod = setterMethods.get(name);
			
			if (!childValues.containsKey(name)) {
				throw new IllegalArgumentException("Missing child: " + name);
			}
			
			Object value = childValues.get(name);
			
			try {
				// A setter's return type is not a List, so it is invoked with the value; a list
				// getter returns a List, so its live list is cleared and refilled in place.
				if (!List.class.isAssignableFrom(setterMethod.getReturnType())) {
					setterMethod.invoke(this, value);
				}
				else {
					@SuppressWarnings("rawtypes")
					List items = (List) setterMethod.invoke(this);
					
					if (!List.class.isAssignableFrom(value.getClass())) {
						String message = "List expected for child value, but non-List type found: " + value.getClass().getSimpleName();
						throw new IllegalArgumentException(message);
					}
					else {
						items.clear();
						List<?> valueList = (List<?>) value;
						items.addAll(valueList);
					}
				}				
			}
			catch (Exception exception) {
				String message = "Value couldn't be assigned for child (child: " + name + ", value: " + value;
				throw new IllegalArgumentException(message, exception);
			}
		}
	}
	
	protected void createStructureNodes() {
	}
	
	/**
	 * Besides storing the parent, the element's handler contents move into the new tree's handler
	 * (proposals keep their own), and the subtree's completeness is recomputed and reported to the
	 * new parent. _setParent below only stores the field.
	 */
	public void setParent(XmlElement parent){
		this.parent = parent;
		if (parent != null && !(this instanceof Proposal)) {	
			referenceHandler.moveTo(parent.referenceHandler());
		}
		
		updateCompleteness();
	}
	
	public void _setParent(XmlElement parent){
		this.parent = parent;		
	}
	
	@XmlTransient
	public XmlElement getParent(){
		return parent;		
	}
	
	/**
	 * For phase 2 this gives the phase2.xml and shared.xml subpackages of
	 * PROPOSAL_DATA_MODEL_PACKAGE.
	 */
	public static String[] proposalDataModelContext(int phase) {
		return new String[] {
				PROPOSAL_DATA_MODEL_PACKAGE + ".phase" + phase + ".xml",
				PROPOSAL_DATA_MODEL_PACKAGE + ".shared.xml"
		};
	}
	
	/**
	 * Delayed firing and the three methods after it are handled entirely by elementChangeSupport.
	 */
	public void setFiringDelayed(List<ElementChangeListener> listeners, boolean firingDelayed) {
		elementChangeSupport.setFiringDelayed(listeners, firingDelayed);
	}
	
	public boolean isFiringDelayed(ElementChangeListener listener) {
		return elementChangeSupport.isFiringDelayed(listener);
	}
	
	public void fireDelayedEvents(List<ElementChangeListener> listeners) {
		elementChangeSupport.fireDelayedEvents(listeners);
	}
	
	public void discardDelayedEvents(List<ElementChangeListener> listeners) {
		elementChangeSupport.discardDelayedEvents(listeners);
	}
	
	/**
	 * Notifications are off while cleaning, and the earlier state, not simply true, is restored.
	 * Children are cleaned before being tested, so a child that becomes empty only once its own
	 * empty children are cleared is itself set to null. List items are cleaned but never taken out
	 * of their list.
	 */
	public void removeEmptyElements() {
		boolean currentNotificationState = useChangeNotifications;
		
		try {
			useChangeNotifications = false;

			for (String elementName : elements()) {
				Object child = getProperty(elementName);			
							
				if (child instanceof JAXBElement<?>) {
					child = ((JAXBElement<?>) child).getValue();
				}
				
				if (child instanceof XmlElement) {				
					XmlElement contentNode = (XmlElement) child;
					contentNode.removeEmptyElements();
					
					if (contentNode.isEmpty()) {
						setPropertyNoValidation(elementName, null);
					}
				}
				else if (child instanceof List<?>) {
					for (Object listElement : (List<?>) child) {
						if (listElement instanceof JAXBElement<?>) {
							listElement = ((JAXBElement<?>) listElement).getValue();
						}
						
						if (listElement instanceof XmlElement) {
							((XmlElement) listElement).removeEmptyElements();
						}
					}
				}
			}		
		}
		finally {
			useChangeNotifications = currentNotificationState;
		}
	}
	
	/**
	 * Tears the subtree down. A reference first deallocates the element it refers to. Lists stop
	 * validating, have each item deallocated and are then cleared; every other child, simple
	 * values included, is set to null without validation, except Ref, which keeps its value.
	 */
	public void dealloc() {
		if (this instanceof Reference) {
			Reference reference = (Reference) this;
			XmlElement referenced = ((XmlElement) reference).referenceHandler().get(reference.getRef());
			
			if (referenced != null) {
				referenced.dealloc();
			}
		}
		
		for (String elementName : elements()) {
			Object child = getProperty(elementName);
						
			if (child instanceof JAXBElement<?>) {
				child = ((JAXBElement<?>) child).getValue();
			}
			
			if (child instanceof XmlElement) {				
				((XmlElement) child).dealloc();
			}
			else if (child instanceof List<?>) {
				if (child instanceof XmlElementList<?>) {
					((XmlElementList<?>) child).setValidating(false);
				}
				
				for (Object listElement : (List<?>) child) {
					if (listElement instanceof JAXBElement<?>) {
						listElement = ((JAXBElement<?>) listElement).getValue();
					}
					
					if (listElement instanceof XmlElement) {
						((XmlElement) listElement).dealloc();
					}
				}
				
				@SuppressWarnings("unchecked")
				List<Object> listChild = (List<Object>) child; 
				listChild.clear();
			}
			
			if (!(child instanceof List<?>) && !elementName.equalsIgnoreCase("ref")) {
				setPropertyNoValidation(elementName, null);
			}
		}
	}
	
	/**
	 * An element without child elements is never empty, and the listed container, mode and
	 * calibration types are never empty either. Otherwise the element is empty when every child is
	 * null, an empty list, an empty element, or named Units or Sign; an element holding only Units
	 * is empty.
	 */
	public boolean isEmpty() {
		List<String> elements = elements();
		if (elements.size() == 0) return false;
		
		if (this instanceof Investigators ||
				this instanceof Targets ||
				this instanceof RelatedThesis ||
				this instanceof ExternalFunding ||
				this instanceof TargetOfOpportunity ||
				this instanceof za.ac.jaldelio.proposal.datamodel.phase2.xml.TargetOfOpportunity ||
				this instanceof za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal.InstrumentConfigurations ||
				this instanceof za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal.Blocks ||
				this instanceof za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal.BlockVisits ||
				this instanceof za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal.Pools ||				
				this instanceof RssMode ||
				this instanceof za.ac.jaldelio.rss.datamodel.phase2.xml.RssMode ||				
				this instanceof RssImaging ||
				this instanceof za.ac.jaldelio.rss.datamodel.phase2.xml.RssImaging ||				
				this instanceof RssSpectroscopy ||
				this instanceof za.ac.jaldelio.rss.datamodel.phase2.xml.RssSpectroscopy ||				
				this instanceof RssFabryPerot ||
				this instanceof za.ac.jaldelio.rss.datamodel.phase2.xml.RssFabryPerot ||
				this instanceof Rss.Polarimetry ||
				this instanceof DalneTra ||				
				this instanceof za.ac.jaldelio.rss.datamodel.phase2.xml.DalneTra ||
				this instanceof SalticamCalibration.SalticamCalibrationFlat ||
				this instanceof RssCalibration.RssCalibrationFlat ||
				this instanceof RssCalibration.RssArc ||
				this instanceof RssPolarimetry ||
				this instanceof RssPredefinedMask ||
				this instanceof za.ac.jaldelio.rss.datamodel.phase2.xml.DalneTra.MOS) return false;
		
		childLoop: for (String elementName : elements) {
			try {				
				Object child = getProperty(elementName);
				boolean empty = false;
				
				if (child == null) {
					empty = true;
				}
				
				if (child instanceof List<?> && ((List<?>) child).size() == 0) {
					empty = true;
				}
				
				String[] nonStandaloneElements = {"Units", "Sign"};
				for (String nonStandaloneElement : nonStandaloneElements) {
					if (elementName.equals(nonStandaloneElement)) {
						empty = true;
						break;
					}
				}
				
				if (child instanceof XmlElement && ((XmlElement) child).isEmpty()) {
					empty = true;
				}
				
				if (empty) continue childLoop;
				
				return false;
			} catch (Exception exception) {
				// A failure is displayed and the loop goes on with the next child, so that child
				// counts as empty.
				ThrowableHandler.display(new ContentNodeException("The isEmpty() method couldn't be executed.", exception));
			}
		}
		
		return true;
	}
	
	/**
	 * Direct child elements from every getter, with JAXBElement wrappers and list items unwrapped;
	 * simple values are skipped. The order follows a HashMap, so it has no fixed order.
	 */
	public List<XmlElement> childNodes() {
		List<XmlElement> list = new ArrayList<XmlElement>();
		
		for (Method getterMethod : getterMethods().values()) {
			try {
				Object child = getterMethod.invoke(this);
				
				if (child instanceof XmlElement) {
					list.add((XmlElement) child);
				}
				else if (child instanceof List<?>) {
					@SuppressWarnings("unchecked")
					List<Object> childList = (List<Object>) child;
					
					for (Object item : childList) {
						if (item instanceof XmlElement) {
							list.add((XmlElement) item);
						}
						else if (item instanceof JAXBElement<?>) {
							Object value = ((JAXBElement<?>) item).getValue();
							
							if (value instanceof XmlElement) {
								list.add((XmlElement) value);
							}
						}
					}
				}
				else if (child instanceof JAXBElement<?>) {
					Object value = ((JAXBElement<?>) child).getValue();
					
					if (value instanceof XmlElement) {
						list.add((XmlElement) value);
					}
				}
			} catch (IllegalAccessException iae) {
				throw new IllegalArgumentException("The element name couldn't be retrieved", iae);				
			} catch (InvocationTargetException ite) {
				throw new IllegalArgumentException("The element name couldn't be retrieved", ite);
			}
		}
		
		return list;
	}
	
	public Iterator<XmlElement> descendants(boolean includeSelf, boolean resolveRefs) {
		return new XmlElementDescendants(this, includeSelf, resolveRefs);
	}
		
	/**
	 * Collects the non-null values of getKey from this element and every child node down the tree;
	 * elements without that getter are skipped silently, and equal values appear once.
	 */
	public Set<Object> findKeyValues(String key) {
		Set<Object> keyValues = new HashSet<Object>();		
		addKeyValues(key, keyValues);
		
		return keyValues;
	}
	
	private void addKeyValues(String key, Set<Object> keyValues) {
		try {
			Method getter = getClass().getMethod("get" + key);
			Object getValue = getter.invoke(this);
			if (getValue != null) keyValues.add(getValue);
		}
		catch (Exception e) {
		}
		
		for (XmlElement child : childNodes()) {
			child.addKeyValues(key, keyValues);
		}
	}
	
	/**
	 * Returns elements of the given type whose getKey value equals value, this element before its
	 * descendants. An element whose getter is missing or returns null is skipped, because the
	 * exception is swallowed.
	 */
	public List<XmlElement> find(Class<?> type, String key, Object value) {
		List<XmlElement> list = new ArrayList<XmlElement>();
		
		if (type.isInstance(this)) {
			try {
				Method getter = getClass().getMethod("get" + key);
				Object getValue = getter.invoke(this);
				
				if (getValue.equals(value)) {
					list.add(this);
				}
			}
			catch (Exception e) {
			}
		}
		
		for (XmlElement child : childNodes()) {
			list.addAll(child.find(type, key, value));
		}
		
		return list;
	}
	
	/**
	 * Puts node in this element's place in its parent, so a parent is required. A single child is
	 * replaced through the parent's setter taking this element's class; in a list the old item is
	 * removed and node is appended at the end.
	 */
	public void replace(XmlElement node) throws SecurityException, NoSuchMethodException {
		for (Method getterMethod : parent.getterMethods().values()) {
			try {
				Object child = getterMethod.invoke(parent);
				
				if (child instanceof XmlElement) {					
					if (child.equals(this)) {						
						String setterName = "set" + getterMethod.getName().substring(3);
						Method setterMethod = parent.getClass().getMethod(setterName, child.getClass());						
						setterMethod.invoke(parent, node);						
					}
				}
				else if (child instanceof List<?>) {
					@SuppressWarnings("unchecked")
					List<XmlElement> childList = (List<XmlElement>) child;
					
					for (int i = 0; i < childList.size(); i++) {
						Object item = childList.get(i);
						
						if (item instanceof XmlElement && item.equals(this)) {
							childList.remove(i);
							childList.add(node);							
						}
					}
				}
			} catch (IllegalAccessException iae) {
				throw new IllegalArgumentException("The element name couldn't be retrieved", iae);				
			} catch (InvocationTargetException ite) {
				throw new IllegalArgumentException("The element name couldn't be retrieved", ite);
			}
		}	
	}
	
	/**
	 * Counter rather than flag, so calls can nest: true, true, false still leaves it unsafe, and a
	 * false at zero does nothing.
	 */
	public static boolean isAlwaysUnsafe() {
		return alwaysUnsafe > 0;
	}
	
	public static void setAlwaysUnsafe(boolean alwaysUnsafe) {
		if (alwaysUnsafe) {
			XmlElement.alwaysUnsafe++;
		}
		else if (XmlElement.alwaysUnsafe > 0) {
			XmlElement.alwaysUnsafe--;
		}
	}
	
	/**
	 * Tries the value through the unsafeSet setter, validates this element leniently, and puts the
	 * current value back whatever the outcome. An equal non-null value is accepted without
	 * validating; super.getClass() returns the runtime class, as getClass() does.
	 */
	public boolean isNodeChangeAllowed(String elementName, Object proposedValue) throws IllegalArgumentException {	
		String setterMethodName = null;
		
		try {
			setterMethodName = "unsafeSet" + elementName;
			Method getterMethod = getterMethods().get(elementName);
			
			if (getterMethod == null) {
				throw new IllegalArgumentException("No getter method exists for the element name  " + elementName + ".");
			}
			
			Class<?> returnType = getterMethod.getReturnType();
			Method setterMethod = super.getClass().getMethod(setterMethodName, returnType);			
			Object currentValue = getterMethod.invoke(this);
			
			if (currentValue != null && proposedValue != null && currentValue.equals(proposedValue))
				return true;
			
			setterMethod.invoke(this, returnType.cast(proposedValue));
			boolean valid = this.isValid(SchemaType.LENIENT);
			setterMethod.invoke(this, returnType.cast(currentValue));
			
			return valid;
		} catch (NoSuchMethodException nsme) {
			throw new IllegalArgumentException("The setter method " + setterMethodName + " doesn't exist.");
		} catch (Exception exception) {
			throw new ContentNodeException(exception);
		}
	}

	public static void setFragment(boolean fragment) {
		XmlElement.fragment = fragment;
	}

	public static boolean isFragment() {
		return fragment;
	}
	
	public void nodeChanged(String elementName, int index, Object oldValue, Object newValue) {
		// The proposal is marked changed when the value switches between empty and non-empty, or
		// when an old non-null value is unequal to the new one. Replacing an empty element with
		// null counts, since the old value is non-null and unequal to null.
		Proposal proposal = proposal();
		
		if (proposal != null) {
			boolean oldNotEmpty = oldValue != null && (!(oldValue instanceof XmlElement) || !((XmlElement) oldValue).isEmpty());
			boolean newNotEmpty = newValue != null && (!(newValue instanceof XmlElement) || !((XmlElement) newValue).isEmpty());			
			boolean proposalChanged = (oldNotEmpty && !newNotEmpty) || (!oldNotEmpty && newNotEmpty) ||
																		(oldValue != null && (!oldValue.equals(newValue)));
			if (proposalChanged) proposal.markAsChanged();
		}
		
		// The change type is computed before the parents of the old and new values change.
		XmlElementChangeType changeType = XmlElementChangeType.changeType(oldValue, newValue);
		
		// The old child is detached and the new one attached; setParent moves handler contents and
		// recomputes completeness for each.
		if (oldValue != null && oldValue instanceof XmlElement) {
			((XmlElement) oldValue).setParent(null);
		}
		
		if (newValue != null && newValue instanceof XmlElement) {
			((XmlElement) newValue).setParent(this);
		}
		
		ReferenceHandler referenceHandler = referenceHandler();
		
		// Reference bookkeeping runs only for a real change while a handler exists. A replaced
		// reference is removed from what it pointed to and a new one added. When this reference's
		// Ref changes, it moves between the two referenced elements. A removed referenceable
		// leaves the handler and its references lose their ref, an added one is registered, and a
		// new Id is pushed into existing references.
		if (changeType != XmlElementChangeType.NONE && referenceHandler != null) {			
			if (oldValue != null && oldValue instanceof Reference && ((Reference) oldValue).getRef() != null) {				
				referenceHandler().get((Reference) oldValue).removeReference((Reference) oldValue);
			}
			
			if (newValue != null && newValue instanceof Reference && ((Reference) newValue).getRef() != null) {				
				referenceHandler().get((Reference) newValue).addReference((Reference) newValue);											
			}
			
			if (this instanceof Reference && elementName.equals("Ref")) {			
				if (oldValue != null && oldValue instanceof String) {
					XmlElement oldReferenceable = referenceHandler().get((String) oldValue);				
					
					if (oldReferenceable != null) {
						oldReferenceable.removeReference((Reference) this);
					}
				}
				
				if (newValue != null && newValue instanceof String) {
					XmlElement newReferenceable = referenceHandler().get((String) newValue);
					
					if (newReferenceable != null) {						
						newReferenceable.addReference((Reference) this);							
					}				
				}
			}
			
			if (oldValue != null && oldValue instanceof XmlElement && oldValue instanceof Referenceable) {
				referenceHandler.removeReferenceable((XmlElement) oldValue);				
				
				for (Reference reference : ((XmlElement) oldValue).references) {
					reference._setRef(null);				
				}
			}
			
			if (newValue != null && newValue instanceof XmlElement && newValue instanceof Referenceable) {
				referenceHandler.addReferenceable((XmlElement) newValue);
			}
			
			if (elementName.equals("Id") && newValue instanceof String) {
				for (Reference reference : references) {
					reference._setRef((String) newValue);					
				}
			}
		}
		
		// Removing a subtree, other than a link, unregisters every reference inside it from what
		// it points to; removeReference may then remove an element that is left unreferenced.
		if (newValue == null && oldValue instanceof XmlElement && !(oldValue instanceof Link)) {
			Iterator<XmlElement> descendants = ((XmlElement) oldValue).descendants(false, false);
			
			while (descendants.hasNext()) {
				XmlElement descendant = descendants.next();
				
				if (descendant instanceof Reference && referenceHandler() != null) {
					Reference descendantRef = (Reference) descendant;
					
					if (referenceHandler().get(descendantRef) != null) {
						referenceHandler().get(descendantRef).removeReference(descendantRef);
					}
				}
			}
		}
		
		// Observing times are recomputed even while change notifications are off.
		updateObservingTimes();
		
		// Listeners, completeness, warnings and descendant events follow only when notifications
		// are on.
		if (!useChangeNotifications) return;
		ElementDescription element = new ElementDescription(this, elementName);
		elementChangeSupport.fireElementChange(element, index, oldValue, newValue);
		notifyGlobalChangeListeners(element, index, oldValue, newValue);
			
		// A new child that is optional in this element recomputes its whole subtree, since its
		// completeness depends on its emptiness.
		if (newValue instanceof XmlElement && getMinOccurs(((XmlElement) newValue).getXmlElementName()) == 0) {
			((XmlElement) newValue).updateCompleteness();
		}
		
		// The loop keeps overwriting, so it ends with the optional element nearest the root among
		// this element and its ancestors. If there is one, its whole subtree is recomputed;
		// otherwise a simple child fires its own event and this element is rechecked, except for
		// Id changes.
		XmlElement minOccursZeroAncestor = null;
		XmlElement ancestor = this;
		
		while (ancestor != null) {
			if (ancestor.parent != null && ancestor.parent.getMinOccurs(ancestor.getXmlElementName()) == 0) {
				minOccursZeroAncestor = ancestor; 
			}
			
			ancestor = ancestor.getParent();
		}
		
		if (minOccursZeroAncestor == null) {
			if (!(oldValue instanceof XmlElement) && !(newValue instanceof XmlElement)) {
				// A null value is still complete when the element has minOccurs 0 or when this
				// element is optional in its parent.
				boolean complete = newValue != null || getMinOccurs(elementName) == 0 || parent != null && parent.getMinOccurs(getXmlElementName()) == 0;
				fireCompletenessChangeEvent(elementName, complete);
			}
			
			if (!elementName.equals("Id")) {
				checkCompleteness();
			}
		}
		else {
			minOccursZeroAncestor.updateCompleteness();
		}
		
		if (!isAlwaysUnsafe()) {
			performWarningUpdate();
		}
		
		descendantChanged(this);
		
		// When a pool is removed from a phase 2 proposal, every semester block is taken out of
		// that pool by its code; a semester entry that is not a Block throws.
		if (oldValue instanceof Pool && newValue == null) {
			Pool pool = (Pool) oldValue;
			
			if (proposal instanceof za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) {
				za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal phase2Proposal = (za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) proposal;
				
				for (BlockUpdateContent b : phase2Proposal.semesterBlocks()) {
					if (!(b instanceof Block)) throw new UnsupportedOperationException("Type not allowed here: " + b.getClass().getName());
					((Block) b).removeFromPool(pool.getPoolCode());
				}
			}
		}
		
		// Adding or removing a block updates the priority observing times and warnings of each
		// pool its semester is in; pool codes not found in the proposal are skipped.
		if (oldValue instanceof Block || newValue instanceof Block) {
			Block block = newValue instanceof Block ? (Block) newValue : (Block) oldValue;
			BlockSemester blockSemester = block.blockSemester();
			
			if (blockSemester != null) {
				blockSemester.getInPool().stream().
				map(p -> Pool.fromPoolCode((za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) proposal, p.getPoolCode())).
				filter(Optional::isPresent).map(Optional::get).forEach(p -> {
					p.updatePriorityObsTimes();
					p.performWarningUpdate();					
				});
			}						
		}
		
		// When a link target with an id is removed, every link in the proposal whose target
		// reference last pointed to that id has its ref cleared and is removed from its source.
		// The links are collected first, so the list is not changed while being iterated.
		if (proposal != null && oldValue instanceof LinkTarget && ((LinkTarget) oldValue).getId() != null) {
			Iterator<XmlElement> descendants = proposal.descendants(true);
			
			while (descendants.hasNext()) {
				XmlElement e = descendants.next();
				
				if (!(e instanceof LinkSource)) continue;
				List<Link> affectedLinks = new ArrayList<Link>();
			
				for (Link link : ((LinkSource) e).getLinkedTo()) {
					XmlElement referencedLast = link.getTo() != null ? link.getTo().getReferencedLast() : null;
					
					if (link.getTo() != null && referencedLast != null &&
							((LinkTarget) oldValue).getId().equals(((Referenceable) referencedLast).getId())) {
						affectedLinks.add(link);
					}
				}
				
				for (Link link : affectedLinks) {
					link.getTo(true)._setRef(null);
					((LinkSource) e).getLinkedTo().remove(link);
				}
			}
		}
	}
	
	/**
	 * Descendant changes bubble up through the parent chain and also through the parents of
	 * references to this element other than links, as blocks may link to each other.
	 */
	protected void descendantChanged(XmlElement descendant) {
		// The subclass hook runs before this element's listeners are told.
		onDescendantChange(descendant);
		fireDescendantChangeEvent(descendant);
		
		if (parent != null) parent.descendantChanged(descendant);
		
		if (this instanceof Referenceable) {
			for (Reference reference : references) {
				if (!(reference.getParent() instanceof Link)) reference.getParent().descendantChanged(descendant);
			}
		}
	}
	
	protected void onDescendantChange(XmlElement descendant) {
	}
	
	/**
	 * Observing times are recomputed upward, stopping at links, and through referencing parents
	 * other than links.
	 */
	private void updateObservingTimes() {
		// Each WithObsTime element on the way up recomputes its own time.
		if (this instanceof WithObsTime) {
			((WithObsTime) this).updateObsTime();
		}
		
		if (getParent() != null && !(getParent() instanceof Link)) {
			getParent().updateObservingTimes();
		}
		
		if (this instanceof Referenceable) {
			for (Reference reference : references) {
				if (!(reference.getParent() instanceof Link)) reference.getParent().updateObservingTimes();
			}
		}
	}

	/**
	 * Warnings are rebuilt from scratch, listeners are told, and the update continues upward,
	 * stopping at links, and through references other than links.
	 */
	public void performWarningUpdate() {
		// The map is reused and cleared, so a caller holding the view from getNonSchemaWarnings
		// sees the new warnings.
		if (nonSchemaWarnings == null) {
			nonSchemaWarnings = new HashMap<String, String>();
		} else {
			nonSchemaWarnings.clear();
		}
		
		collectWarnings();
		WarningEvent event = new WarningEvent(this);
		
		for (WarningListener listener : warningListeners) {
			listener.warningsUpdated(event);
		}
		
		if (parent != null && !(parent instanceof Link)) {
			parent.performWarningUpdate();
		}
		
		if (this instanceof Referenceable) {
			for (Reference reference : references) {
				if (!(reference.getParent() instanceof Link)) reference.getParent().performWarningUpdate();
			}
		}
	}
	
	protected void collectWarnings() {
	}
	
	/**
	 * targetMap records, per target and element, the listeners added for that target, so
	 * removeListeners can drop all of them once the target is no longer in use. Empty inner maps
	 * are removed again by removeFromTargetMap.
	 */
	protected void addToTargetMap(EventListener listener, ElementListenerTarget target) {
		if (!targetMap.containsKey(target)) {
			targetMap.put(target, new HashMap<XmlElement, List<EventListener>> ());
		}
		
		if (!targetMap.get(target).containsKey(this)) {
			targetMap.get(target).put(this, new ArrayList<EventListener>());
		}
		
		targetMap.get(target).get(this).add(listener);
	}

	protected void removeFromTargetMap(EventListener listener, ElementListenerTarget target) {
		if (!targetMap.containsKey(target)) return;
		
		if (!targetMap.get(target).containsKey(this)) return;
		targetMap.get(target).get(this).remove(listener);
		
		if (targetMap.get(target).get(this).size() == 0) {
			targetMap.get(target).remove(this);
		}
		
		if (targetMap.get(target).size() == 0) {
			targetMap.remove(target);
		}
	}
	
	/**
	 * Same bookkeeping for global listeners, which belong to no element.
	 */
	private static void addToGlobalTargetMap(EventListener listener, ElementListenerTarget target) {
		if (!globalTargetMap.containsKey(target)) {
			globalTargetMap.put(target, new ArrayList<EventListener> ());
		}
		
		globalTargetMap.get(target).add(listener);
	}
	
	private static void removeFromGlobalTargetMap(EventListener listener, ElementListenerTarget target) {
		if (!globalTargetMap.containsKey(target)) return;		
		globalTargetMap.get(target).remove(listener);
		
		if (globalTargetMap.get(target).size() == 0) {
			globalTargetMap.remove(target);
		}
	}

	public void addWarningListener(WarningListener listener, ElementListenerTarget target) {
		warningListeners.add(listener);
		addToTargetMap(listener, target);
	}

	public void removeWarningListener(WarningListener listener, ElementListenerTarget target) {
		warningListeners.remove(listener);
		removeFromTargetMap(listener, target);
	}
	
	/**
	 * A root counts as required; otherwise the parent's minOccurs for this element's name decides.
	 */
	public boolean isRequiredByParent() {
		return getParent() == null || getParent().getMinOccurs(getXmlElementName()) > 0;
	}

	public static void addGlobalChangeListener(GlobalChangeListener listener, ElementListenerTarget target) {
		globalChangeListeners.add(listener);
		addToGlobalTargetMap(listener, target);
	}
	
	public static void removeGlobalChangeListener(GlobalChangeListener listener, ElementListenerTarget target) {
		globalChangeListeners.remove(listener);
		removeFromGlobalTargetMap(listener, target);
	}
	
	/**
	 * Each global listener gets its own event object.
	 */
	private static void notifyGlobalChangeListeners(ElementDescription element, int index, Object oldValue, Object newValue) {		
		for (GlobalChangeListener listener : globalChangeListeners) {			
			listener.elementChanged(new ElementChangeEvent(element, index, oldValue, newValue));
		}
	}
	
	public String getSchemaVersion() {
		throw new RuntimeException("Not implemented for this element.");
	}
	
	/**
	 * Reads the /schema/Version.conf resource byte by byte and returns its UTF-8 text trimmed of
	 * surrounding whitespace.
	 */
	public static String currentSchemaVersion() {
		try {
			InputStream input = PIPTManager.class.getResourceAsStream("/schema/Version.conf");
			ByteArrayOutputStream versionStream = new ByteArrayOutputStream();
			int b = input.read();
				
			while (b != -1){
				versionStream.write(b);
				b = input.read();
			}
			
			input.close();
			String version = versionStream.toString("UTF-8").trim();
			versionStream.close();
			
			return version;
		} catch (IOException ioe) {
			throw new RuntimeException(ioe);
		}
	}
	
	public String marshal() {
		int phase = getProposalPhase();
		// The JAXB context comes from the provider for this element's phase.
		return XmlElementMarshaller.getInstance(getXmlElementProvider().getContext(phase)).marshal(this);
	}
	
	/**
	 * Marshals to text and parses it again with dom4j's SAXReader to get the root Element.
	 */
	public Element marshalToElement() throws Exception {
		String xml = marshal();
		SAXReader reader = new SAXReader();
		return reader.read(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getRootElement();
	}
	
	public static <T extends XmlElement> T unmarshal(InputStream xml, boolean convertToRecentSchema, int phase, Class<T> rootElementType, XmlElement... referencedElements) throws ContentNodeException {
		return unmarshal(xml, convertToRecentSchema, phase, rootElementType, false, referencedElements);
	}
	
	/**
	 * With convertToRecentSchema the XML first runs through the legacy converter into a memory
	 * buffer. After unmarshalling, every element from the root down gets onCreationCompleted.
	 * Phase 2 proposals then get their observing times computed and their pools updated, and a
	 * proposal is marked unchanged last, so this setup does not count as an edit.
	 */
	public static <T extends XmlElement> T unmarshal(InputStream xml, boolean convertToRecentSchema, int phase, Class<T> rootElementType, boolean copyTargets, XmlElement... referencedElements) throws ContentNodeException {
		JAXBContext context = getXmlElementProvider().getContext(phase);
		XmlElement element;
		
		if (!convertToRecentSchema) {
			element = XmlElementUnmarshaller.getInstance(context).unmarshal(xml, copyTargets, referencedElements);
		}
		else {
			ByteArrayOutputStream convertedXmlOut = new ByteArrayOutputStream();
			
			LegacyConverterFactory legacyConverterFactory = ProposalXmlLegacyConverterFactory.newInstance();
			Conversion conversion = new Conversion(legacyConverterFactory);

			conversion.convert(xml, convertedXmlOut);
			ByteArrayInputStream convertedXml = new ByteArrayInputStream(convertedXmlOut.toByteArray());
			element = XmlElementUnmarshaller.getInstance(context).unmarshal(convertedXml, copyTargets, referencedElements);
		}
		
		Iterator<XmlElement> createdElements = element.descendants(true, false);
		
		while (createdElements.hasNext()) {
			createdElements.next().onCreationCompleted();
		}
		
		if (element instanceof za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) {
			za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal proposal = (za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) element;
			Phase2ElementAccess access = new Phase2ElementAccess(proposal);
			Phase2ObsTimeCalculator calc = new Phase2ObsTimeCalculator(access);
			calc.calculate();
			
			if (proposal.getPools() != null) {
				for (Pool pool : proposal.getPools().getPool()) {
					pool.updatePriorityObsTimes();
					pool.performWarningUpdate();
				}
			}		
		}
		
		if (element instanceof Proposal) {
			((Proposal) element).markAsUnchanged();
		}
		
		return rootElementType.cast(element);
	}
	
	public static <T extends XmlElement> T unmarshal(Reader xml, boolean convertToRecentSchema, int phase, Class<T> rootElementType, XmlElement... referencedElements) {
		return unmarshal(xml, convertToRecentSchema, phase, rootElementType, false, referencedElements);
	}
	
	/**
	 * Same steps as the stream version, except that pools of a phase 2 proposal are not updated
	 * here.
	 */
	public static <T extends XmlElement> T unmarshal(Reader xml, boolean convertToRecentSchema, int phase, Class<T> rootElementType, boolean copyTargets, XmlElement... referencedElements) {
		JAXBContext context = getXmlElementProvider().getContext(phase);
		XmlElement element;
		
		if (!convertToRecentSchema) {
			element = XmlElementUnmarshaller.getInstance(context).unmarshal(xml, copyTargets, referencedElements);
		}
		else {
			ByteArrayOutputStream convertedXmlOut = new ByteArrayOutputStream();
			
			LegacyConverterFactory legacyConverterFactory = ProposalXmlLegacyConverterFactory.newInstance();
			Conversion conversion = new Conversion(legacyConverterFactory);

			conversion.convert(xml, convertedXmlOut);
			ByteArrayInputStream convertedXml = new ByteArrayInputStream(convertedXmlOut.toByteArray());
			element = XmlElementUnmarshaller.getInstance(context).unmarshal(convertedXml, copyTargets, referencedElements);
		}
		
		Iterator<XmlElement> createdElements = element.descendants(true, false);
		
		while (createdElements.hasNext()) {
			createdElements.next().onCreationCompleted();
		}
		
		if (element instanceof za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) {
			Phase2ElementAccess access = new Phase2ElementAccess((za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) element);
			Phase2ObsTimeCalculator calc = new Phase2ObsTimeCalculator(access);
			calc.calculate();
			
		}
		
		if (element instanceof Proposal) {
			((Proposal) element).markAsUnchanged();
		}
		
		return rootElementType.cast(element);
	}
	
	/**
	 * Proposals containers are skipped. A member class validates through its parent, so validation
	 * always runs on a top-level element; while noValidation is set, member classes stop there and
	 * other elements are marshalled but not validated.
	 */
	public void validate(SchemaType schemaType) throws InvalidValueException {
		if (this instanceof Proposals) return;
		
		if (getClass().isMemberClass()) {
			if (parent != null && !noValidation) {
				parent.validate(schemaType);
			}
			
			return;
		}
		
		InputStream xml;
		
		try {
			xml = new ByteArrayInputStream(marshal().getBytes("UTF-8"));
		}
		catch (UnsupportedEncodingException uee) {
			throw new ContentNodeException("The encoding UTF-8 is not supported.", uee);
		}
		
		try {
			if (!noValidation) {
				validator(getProposalPhase()).validate(new StreamSource(xml), schemaType);
			}
		} catch (InvalidValueException ive) {
			throw ive;
		} catch (Exception exception) {
			throw new ContentNodeException("Validation error", exception);
		}		
	}
	
	/**
	 * Non-schema checks run on this element and then on every ancestor, including parents reached
	 * through references.
	 */
	private void performNonSchemaCheckingOnSelfAndAncestors() throws NonSchemaValidationException {
		if (noValidation) return;
		
		performNonSchemaChecking();
		
		for (XmlElement element : allAncestors()) {
			element.performNonSchemaChecking();
		}
	}
	
	public void performOnSubmissionChecking() throws NonSchemaValidationException {
	}
	
	private void performOnSubmissionCheckingOnSelfAndAncestors() throws NonSchemaValidationException {
		if (noValidation) return;
		
		performNonSchemaChecking();
		
		for (XmlElement element : allAncestors()) {
			element.performNonSchemaChecking();
		}
	}
	
	public void performNonSchemaChecking() throws NonSchemaValidationException {
	}
	
	/**
	 * Maps InvalidValueException to false; other failures are wrapped in ContentNodeException.
	 */
	public boolean isValid(SchemaType schemaType) {
		try {
			if (!noValidation) {
				validate(schemaType);
			}
			
			return true;
		} catch (InvalidValueException ive) {
			return false;
		} catch (Exception exception) {
			throw new ContentNodeException("Validation error", exception);
		}
	}
	
	/**
	 * One validator per phase, built from the full schema on first request and cached in a static
	 * map.
	 */
	public static Validator validator(int phase) {
		if (validators.get(phase) == null) {
			validators.put(phase, new DataModelSchemas(getXmlElementProvider()).fullSchema(phase).newValidator());
		}
		
		return validators.get(phase);
	}
	
	public boolean isStrictlyValid() throws ContentNodeException {
		return isValid(SchemaType.STRICT);
	}
	
	/**
	 * Warnings, errors and fatal errors below are read from the shared validator of this element's
	 * phase rather than from the element itself.
	 */
	public List<XmlValidationException> getWarnings() {
		return validator(getProposalPhase()).getWarnings();
	}
	
	/**
	 * Warnings are collected on first access if performWarningUpdate has not yet run; the result
	 * is a read-only view.
	 */
	public Map<String, String> getNonSchemaWarnings() {
		if (nonSchemaWarnings == null) {
			nonSchemaWarnings = new HashMap<String, String>();			
			collectWarnings();
		}
		
		return Collections.unmodifiableMap(nonSchemaWarnings);
	}
	
	public String getNonSchemaWarning(String id) {
		return getNonSchemaWarnings().get(id);
	}

	public List<XmlValidationException> getErrors() {
		return validator(getProposalPhase()).getErrors();
	}		
	
	public List<XmlValidationException> getFatalErrors() {
		return validator(getProposalPhase()).getFatalErrors();
	}
	
	public void addElementChangeListener(ElementChangeListener listener, ElementListenerTarget target) {
		elementChangeSupport.addElementChangeListener(listener);
		addToTargetMap(listener, target);
	}
	
	public void removeElementChangeListener(ElementChangeListener listener, ElementListenerTarget target) {
		elementChangeSupport.removeElementChangeListener(listener);
		removeFromTargetMap(listener, target);
	}
	
	public void addCompletenessChangeListener(CompletenessChangeListener listener, ElementListenerTarget target) {
		completenessChangeListeners.add(listener);
		addToTargetMap(listener, target);
	}
	
	public void removeCompletenessChangeListener(CompletenessChangeListener listener, ElementListenerTarget target) {
		completenessChangeListeners.remove(listener);
		removeFromTargetMap(listener, target);
	}

	public void addDescendantChangeListener(DescendantChangeListener listener, ElementListenerTarget target) {
		descendantChangeListeners.add(listener);
		addToTargetMap(listener, target);
	}
	
	public void removeDescendantChangeListener(DescendantChangeListener listener, ElementListenerTarget target) {
		descendantChangeListeners.remove(listener);
		removeFromTargetMap(listener, target);
	}
	
	public static void addGlobalCompletenessChangeListener(CompletenessChangeListener listener, ElementListenerTarget target) {
		globalCompletenessChangeListeners.add(listener);		
		addToGlobalTargetMap(listener, target);
	}
	
	public static void removeGlobalCompletenessChangeListener(CompletenessChangeListener listener, ElementListenerTarget target) {
		globalCompletenessChangeListeners.remove(listener);
		removeFromGlobalTargetMap(listener, target);
	}	
	
	/**
	 * For every target that targetUse reports as not in use, removes each listener registered for
	 * it, using the remove method that matches the listener type. Key sets and lists are copied
	 * first, because the removals change the maps being iterated.
	 */
	public static void removeListeners(ListenerTargetUse targetUse) {
		Set<ElementListenerTarget> allTargets = new HashSet<ElementListenerTarget>();
		allTargets.addAll(targetMap.keySet());
		
		for (ElementListenerTarget target : allTargets) {
			if (targetUse.isInUse(target)) continue;
			Set<XmlElement> allElements = new HashSet<XmlElement>();
			allElements.addAll(targetMap.get(target).keySet());
			
			for (XmlElement element : allElements) {
				List<EventListener> allListeners = new ArrayList<EventListener>();
				allListeners.addAll(targetMap.get(target).get(element));
				
				for (EventListener listener : allListeners) {
					if (listener instanceof ElementChangeListener) {
						element.removeElementChangeListener((ElementChangeListener) listener, target);
					}
					else if (listener instanceof DescendantChangeListener) {
						element.removeDescendantChangeListener((DescendantChangeListener) listener, target);
					}
					else if (listener instanceof CompletenessChangeListener) {
						element.removeCompletenessChangeListener((CompletenessChangeListener) listener, target);					
					}
					else if (listener instanceof WarningListener) {
						element.removeWarningListener((WarningListener) listener, target);					
					}
					else if (listener instanceof AttachmentUpdateListener) {
						if (element instanceof AttachmentContainer) {
							((AttachmentContainer) element).removeAttachmentUpdateListener((AttachmentUpdateListener) listener, target);
						}
					}
				}
			}
		}
		
		Set<ElementListenerTarget> allGlobalTargets = new HashSet<ElementListenerTarget>();
		allGlobalTargets.addAll(globalTargetMap.keySet());
		
		for (ElementListenerTarget target : allGlobalTargets) {
			if (targetUse.isInUse(target)) continue;
			List<EventListener> allListeners = new ArrayList<EventListener>();
			allListeners.addAll(globalTargetMap.get(target));
			
			for (EventListener listener : allListeners) {
				if (listener instanceof GlobalChangeListener) {
					removeGlobalChangeListener((GlobalChangeListener) listener, target);
				}
				else if (listener instanceof CompletenessChangeListener) {
					removeGlobalCompletenessChangeListener((CompletenessChangeListener) listener, target);
				}
			}			
		}
	}
	
	/**
	 * Uses the validating setter; the value is converted to the setter's parameter type. A
	 * ParseException is thrown again with its parsed value, and any other failure becomes
	 * InvalidValueException.
	 */
	public void setProperty(String propertyName, Object value) throws InvalidValueException {
		if (propertyName.equals("")) {
			throw new IllegalArgumentException("The property name must be a non-empty string.");
		}
		
		Method setterMethod = setterMethod(propertyName, "validating");
		Class<?> argumentType = setterMethod.getParameterTypes()[0];		
		
		try {
			setterMethod.invoke(this, TypeConverter.convert(value, argumentType));			
		} catch (ParseException pe) {
			throw new ParseException(pe.getParsedValue(), pe);
		} catch (Exception exception) {
			throw new InvalidValueException(exception);
		}		
	}
	
	/**
	 * Same as setProperty but through the setXNoValidation setter.
	 */
	public void setPropertyNoValidation(String propertyName, Object value) throws InvalidValueException {
		if (propertyName.equals("")) {
			throw new IllegalArgumentException("The property name must be a non-empty string.");
		}
		
		Method setterMethod = setterMethod(propertyName, "non-validating");
		Class<?> argumentType = setterMethod.getParameterTypes()[0];		
		
		try {			
			setterMethod.invoke(this, TypeConverter.convert(value, argumentType));			
		} catch (ParseException pe) {
			throw new ParseException(pe.getParsedValue(), pe);
		} catch (Exception exception) {
			throw new InvalidValueException(exception);
		}
	}
	
	/**
	 * The first letter is raised as in setterMethod; an unknown name gives a null getter, which
	 * ends in ContentNodeException.
	 */
	public Object getProperty(String propertyName) {
		if (propertyName.equals("")) {
			throw new IllegalArgumentException("The property name must be a non-empty string.");
		}
		
		char firstLetter = propertyName.charAt(0);
		
		if (firstLetter >= 97 && firstLetter <= 122) {
			firstLetter -= 32;
			propertyName = firstLetter + propertyName.substring(1);
		}
		
		try {
			Method getterMethod = getterMethods().get(propertyName);
			return getterMethod.invoke(this);			
		} catch (Exception exception) {
			throw new ContentNodeException(exception);
		}
	}
	
	public boolean hasProperty(String propertyName) {
		if (propertyName.equals("")) {
			throw new IllegalArgumentException("The property name must be a non-empty string.");
		}
		
		char firstLetter = propertyName.charAt(0);
		
		if (firstLetter >= 97 && firstLetter <= 122) {
			firstLetter -= 32;
			propertyName = firstLetter + propertyName.substring(1);
		}		
		
		return getterMethods().get(propertyName) != null;
	}
	
	/**
	 * Exact name lookup only, without the case-insensitive fallback of getterMethod.
	 */
	public Method getGetterMethod(String propertyName) throws NoSuchMethodException {
		Method getterMethod = getterMethods().get(propertyName);
		if (getterMethod != null) return getterMethod;
		
		throw new NoSuchMethodException("The property " + propertyName + " doesn't exist.");
	}
	
	/**
	 * Adds one getter to three caller-owned collections: "isHidden" adds element name "Hidden". A
	 * name without a get or is prefix, or a method the class lacks, throws ContentNodeException;
	 * getMethod also finds inherited public methods.
	 */
	protected static void addGetterMethod(Map<String, Method> getterMethodMap,
			List<Method> getterMethods,
			List<String> elementNames,
			Class<? extends XmlElement> contentNodeClass,
			String getterMethodName) {
		int prefixLength = -1;
		
		if (getterMethodName.startsWith("get")) {
			prefixLength = 3;
		}
		else if (getterMethodName.startsWith("is")) {
			prefixLength = 2;
		}
		
		if (prefixLength == -1) throw new ContentNodeException(getterMethodName + " is no getter method.");
		String elementName = getterMethodName.substring(prefixLength);
		
		Method getterMethod;
		
		try {
			getterMethod = contentNodeClass.getMethod(getterMethodName);
			getterMethodMap.put(elementName, getterMethod);
			elementNames.add(elementName);
			getterMethods.add(getterMethod);
		} catch (NoSuchMethodException nsme) {
			throw new ContentNodeException(nsme);
		}
	}
	
	/**
	 * 1 when the element has no constraints or no minOccurs, so only an explicit "0" makes it
	 * optional.
	 */
	public int getMinOccurs(String elementName) {
		if (schemaConstraints().get(elementName) == null) return 1;
		String minOccursString = schemaConstraints().get(elementName).get("minOccurs");
		if (minOccursString == null) return 1;
		return Integer.parseInt(minOccursString);
	}
	
	/**
	 * "unbounded" maps to Integer.MAX_VALUE; missing constraints give 1.
	 */
	public int getMaxOccurs(String elementName) {
		if (schemaConstraints().get(elementName) == null) return 1;
		String maxOccursString = schemaConstraints().get(elementName).get("maxOccurs");
		if (maxOccursString == null) return 1;
		return maxOccursString.endsWith("unbounded") ? Integer.MAX_VALUE : Integer.parseInt(maxOccursString);
	}
	
	/**
	 * Each restriction map is a Hashtable, so null restriction values are rejected.
	 */
	protected static void addRestriction(Map<String, Map<String, String>> restrictionsMap,
			String contentNodeName, String restrictionType, String restrictionValue) {
		Map<String, String> restrictions = restrictionsMap.get(contentNodeName);
		
		if (restrictions == null) {
			restrictions = new Hashtable<String, String>();
			restrictionsMap.put(contentNodeName, restrictions);
		}
		
		restrictionsMap.get(contentNodeName).put(restrictionType, restrictionValue);
	}
	
	/**
	 * Compares the simple class name, ignoring case, with two fixed names.
	 */
	public static boolean isInstrumentConfiguration(Class<? extends XmlElement> elementType) {
		return elementType.getSimpleName().equalsIgnoreCase("Salticam") || elementType.getSimpleName().equalsIgnoreCase("Rss");
	}
	
	/**
	 * Unlike ancestor(), this element itself is tested first.
	 */
	public boolean isSelfOrAncestorOfType(Class<?> type) {
		XmlElement ancestor = this;
		
		while (ancestor != null) {
			if (type.isInstance(ancestor)) {
				return true;
			}
			
			ancestor = ancestor.getParent();
		}
		
		return false;
	}
	
	/**
	 * Internal identifier from the constructor, separate from any schema Id and from the codes
	 * given to blocks and pools.
	 */
	private final String _id;
	
	/**
	 * Parent in the tree; null for a root or a detached element.
	 */
	@SuppressWarnings("rawtypes")
	@XmlTransient
	private XmlElement parent;
	
	/**
	 * References currently pointing at this element; only Referenceable elements add to it.
	 */
	@SuppressWarnings("rawtypes")
	@XmlTransient
	private Set<Reference> references = new HashSet<Reference>(1);
	
	/**
	 * Per-class caches for elements(), schemaConstraints(), getterMethods(), enumConstants() and
	 * toString(), keyed by runtime class.
	 */
	@SuppressWarnings("rawtypes")
	private static Map<Class<?>, List<String>> elementsMap = new HashMap<Class<?>, List<String>>();
	private static Map<Class<?>, Map<String, Map<String, String>>> schemaConstraintsMap = new HashMap<Class<?>, Map<String,Map<String,String>>>();
	
	@SuppressWarnings("rawtypes")
	private static Map<Class<?>, Map<String, Method>> getterMethodsMap = new HashMap<Class<?>, Map<String, Method>>();
	private static Map<Class<?>, Map<String, List<Enum<?>>>> enumConstantsMap = new HashMap<Class<?>, Map<String,List<Enum<?>>>>();
	private static Map<Class<?>, Method> nameGetters = new HashMap<Class<?>, Method>();
	
	@XmlTransient
	private static boolean debugMode;
	
	private static boolean noValidation = false;
	
	@XmlTransient
	private static boolean updateObsTimePanel = true;
	
	@XmlTransient
	private static XmlElementProvider xmlElementProvider;
	
	@XmlTransient
	private static Map<Integer, Validator> validators = new HashMap<Integer, Validator>();
	
	@XmlTransient
	protected Map<String, String> nonSchemaWarnings;
	
	@XmlTransient
	protected ElementChangeSupport elementChangeSupport;	
	
	@XmlTransient
	private static int idCounter = 0;
	
	/**
	 * Nesting depth of setAlwaysUnsafe(true) calls; above zero, validation in assignValue and
	 * warning updates in nodeChanged are skipped.
	 */
	@XmlTransient
	private static int alwaysUnsafe = 0;
	
	/**
	 * Per-instance switch; when false, nodeChanged stops after reference bookkeeping and observing
	 * times.
	 */
	@XmlTransient
	private boolean useChangeNotifications = true;
	
	@XmlTransient
	private static List<GlobalChangeListener> globalChangeListeners = new ArrayList<GlobalChangeListener>();
		
	@XmlTransient
	private List<CompletenessChangeListener> completenessChangeListeners = new ArrayList<CompletenessChangeListener>();

	@XmlTransient
	private List<DescendantChangeListener> descendantChangeListeners = new ArrayList<DescendantChangeListener>();
	
	@XmlTransient
	private List<WarningListener> warningListeners = new ArrayList<WarningListener>();
	
	@XmlTransient
	private static List<CompletenessChangeListener> globalCompletenessChangeListeners = new ArrayList<CompletenessChangeListener>();
	
	/**
	 * Listener registrations per target and element, read by removeListeners.
	 */
	@XmlTransient
	private static Map<ElementListenerTarget, Map<XmlElement, List<EventListener>>> targetMap = new HashMap<ElementListenerTarget, Map<XmlElement, List<EventListener>>>();
	
	@XmlTransient
	private static Map<ElementListenerTarget, List<EventListener>> globalTargetMap = new HashMap<ElementListenerTarget, List<EventListener>>();
	
	@XmlTransient
	private static boolean fragment = false;
	
	@XmlTransient
	private static boolean instanceCreated = false;
	
	/**
	 * Name under which this element sits in its parent; minOccurs lookups in the parent use it.
	 */
	@XmlTransient
	private String xmlElementName;
	
	/**
	 * Only consulted while this element is a root or a proposal; other elements use their root's
	 * handler.
	 */
	@XmlTransient
	private ReferenceHandler referenceHandler;
	
	/**
	 * Cached completeness state, written by checkCompleteness and updateCompleteness and read by
	 * parents.
	 */
	@XmlTransient
	private boolean xmlElementComplete;
	
	@XmlTransient
	private static ProposalDirectorySupplier proposalDirectorySupplier = new DefaultProposalDirectorySupplier();
	
	public static final String SHARED_DATA_MODEL_CONTEXT = "za.ac.jaldelio.shared.datamodel.xml";
	private static final String PROPOSAL_DATA_MODEL_PACKAGE = "za.ac.jaldelio.proposal.datamodel";
	public static final String DATATRANSFER_DATA_MODEL_CONTEXT = "za.ac.jaldelio.datamodel.transfer.xml";
	
	/**
	 * The first value comes from the element differenceTo was called on, the second from the other
	 * element; for a class mismatch the element name is the simple class name.
	 */
	public static class Difference {
		private Class<?> parentClass;
		private String elementName;
		private Object firstValue;
		private Object secondValue;
		
		public Difference(Class<?> parentClass, String elementName, Object firstValue, Object secondValue) {
			this.parentClass = parentClass;
			this.elementName = elementName;
			this.firstValue = firstValue;
			this.secondValue = secondValue;
		}
		
		public Class<?> getParentClass() {
			return parentClass;
		}
		
		public String getElementName() {
			return elementName;
		}
		
		public Object getFirstValue() {
			return firstValue;
		}
		
		public Object getSecondValue() {
			return secondValue;
		}
	}
	
}
