package test.za.ac.salt.pipt.common.convert;

import java.util.Arrays;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.QName;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.ConversionSupport;

/**
 * The unit test class for <code>ConversionSupport</code>.
 */
public class ConversionSupportTest {
    
    /** Namespaces used in the test documents. */
    private static final Namespace A_NAMESPACE = Namespace.get("a", "a");
    /**
     * The prefixes and URIs are single letters, matching those in the ConversionSupportTest XML
     * files.
     */
    private static final Namespace B_NAMESPACE = Namespace.get("b", "b");
    private static final Namespace C_NAMESPACE = Namespace.get("c", "c");
    
    /**
     * Tests the <code>renameElement</code> method.
     *
     * @throws  Exception  Instance of <code>Exception</code> in the case of problems.
     */
    @Test
    public void testRenameElement() throws Exception {
        
        /* Get the test document. */
        Document document = proposal(1);
        
        /* Get the root element of the document. */
        Element proposal = document.getRootElement();
        
        /* Get the target element. */
        Element target = proposal.element(QName.get("Target", A_NAMESPACE));
        
        /* Rename the target type element. */
        ConversionSupport.renameElement(target, QName.get("TargetType", A_NAMESPACE), QName.get("TypeOfTarget", C_NAMESPACE));
        
        /* Determine whether the name has been changed. */
        Assert.assertEquals("Renaming failed", Boolean.valueOf(document.asXML().contains("<" + C_NAMESPACE.getPrefix() + ":TypeOfTarget")), Boolean.valueOf(true));
        
    }
    
    /**
     * Tests the <code>getDescendants</code> method.
     *
     * @throws  Exception  Instance of <code>Exception</code> in the case of problems.
     */
    @Test
    public void testGetDescendants() throws Exception {
        
        /* Get the test document. */
        Document document = proposal(1);
        
        /* Get the root element of the document. */
        Element proposal = document.getRootElement();
        
        /* Obtain the list of all version elements. */
        List<?> descendants = ConversionSupport.getDescendants(proposal, QName.get("Version", B_NAMESPACE));
        
        /* Determine whether we have the right number of version elements. */
        Assert.assertEquals("Wrong number of descendants", 3, descendants.size());
        
        /* Obtain the list of all version elements for a singular target. */
        descendants = ConversionSupport.getDescendants(proposal.element(QName.get("Target", A_NAMESPACE)), QName.get("Version", B_NAMESPACE));
        
        /* Determine whether we have the right number of version elements. */
        Assert.assertEquals("Wrong number of descendants", 2, descendants.size());
        
        /* Obtain the list of all version elements in the wrong namespace. */
        descendants = ConversionSupport.getDescendants(proposal.element(QName.get("Version", A_NAMESPACE)), QName.get("Version", B_NAMESPACE));
        
        /* Determine whether we have the right number of version elements. */
        Assert.assertEquals("Wrong number of descendants", 0, descendants.size());
        
    }
    
    /**
     * Tests the <code>insertBefore</code> method.
     *
     * @throws  Exception  Instance of <code>Exception</code> in the case of problems.
     */
    @Test
    public void testInsertBefore() throws Exception {
        
        /* Get the test document. */
        Document document = proposal(1);
        
        /* Get the root element of the document. */
        Element proposal = document.getRootElement();
        
        /* Get the target element. */
        Element target = proposal.element(QName.get("Target", A_NAMESPACE));
        
        /* Get the target type element. */
        Element targetType = target.element(QName.get("TargetType", A_NAMESPACE));
        
        /* Create a detached description element in the C namespace. */
        Element description = proposal.addElement(QName.get("Description", C_NAMESPACE));
        // The element is created and detached straight away, so the test works with an element
        // that has no parent, as insertBefore and replace need here.
        proposal.remove(description);
        
        /* Insert the description before the target type. */
        ConversionSupport.insertBefore(target, description, targetType);
        
        /* Get the list of child elements of the target. */
        List<?> elements = target.elements();
        
        /* Determine the indices of the inserted element and of the determining element, and verify that they are as expected. */
        int descriptionIndex = elements.indexOf(description);
        int targetTypeIndex = elements.indexOf(targetType);
        // Inserting passes only if the description is directly before the target type, not just
        // anywhere in the list.
        Assert.assertEquals("Inserting failed", Boolean.valueOf(descriptionIndex != -1 && descriptionIndex == targetTypeIndex - 1), Boolean.valueOf(true));
        
        /* Get the version element name. */
        QName VERSION_NAME = QName.get("Version", B_NAMESPACE);
        
        /* Insert an id element in the C namespace before the version element. */
        Element id = ConversionSupport.insertBefore(proposal, QName.get("Id", C_NAMESPACE), VERSION_NAME);
        
        /* Get the list of child elements of the proposal. */
        elements = proposal.elements();
        
        /* Determine the indices of the inserted element and of the determining element, and verify that they are as expected. */
        int idIndex = elements.indexOf(id);
        // The Id must end up directly before the first Version child of the proposal, since
        // element returns the first match.
        int versionIndex = elements.indexOf(proposal.element(VERSION_NAME));
        Assert.assertEquals("Inserting failed", Boolean.valueOf(idIndex != -1 && idIndex == versionIndex - 1), Boolean.valueOf(true));
        
    }
    
    /**
     * Tests the <code>removeElement</code> method.
     *
     * @throws  Exception  Instance of <code>Exception</code> in the case of problems.
     */
    @Test
    public void testRemoveElement() throws Exception {
        
        /* Get the test document. */
        Document document = proposal(1);
        
        /* Get the root element of the document. */
        Element proposal = document.getRootElement();
        
        /* Get the target element. */
        Element target = proposal.element(QName.get("Target", A_NAMESPACE));
        
        /* Get the name of the target type element. */
        QName TARGET_TYPE_NAME = QName.get("TargetType", A_NAMESPACE);
        
        /* Obtain the current index of the target type element. */
        int targetTypeIndexBefore = target.elements().indexOf(target.element(TARGET_TYPE_NAME));
        
        /* Remove the target type element. */
        ConversionSupport.removeElement(target, TARGET_TYPE_NAME);
        
        /* Obtain the new index of the target type element. */
        int targetTypeIndexAfter = target.elements().indexOf(target.element(TARGET_TYPE_NAME));
        
        /* Verify that the index is as expected. */
        Assert.assertEquals("Removing failed", Boolean.valueOf(targetTypeIndexBefore != -1 && targetTypeIndexAfter == -1), Boolean.valueOf(true));
        
    }
    
    /**
     * Tests the <code>moveElement</code> method.
     *
     * @throws  Exception  Instance of <code>Exception</code> in the case of problems.
     */
    @Test
    public void testMoveElement() throws Exception {
        
        /* Get the test document. */
        Document document = proposal(1);
        
        /* Get the root element of the document. */
        Element proposal = document.getRootElement();
        
        /* Get the target element. */
        Element target = proposal.element(QName.get("Target", A_NAMESPACE));
        
        /* Get the name of the target type element. */
        QName TARGET_TYPE_NAME = QName.get("TargetType", A_NAMESPACE);
        
        /* Move the target type element to the proposal element */
        ConversionSupport.moveElement(target, proposal, TARGET_TYPE_NAME);
        
        /* Obtain the index of the target type element that is now in the proposal. */
        int targetTypeIndex = proposal.elements().indexOf(proposal.element(TARGET_TYPE_NAME));
        
        /* Verify that the target type element is in the proposal element at the end of its child list. */
        Assert.assertEquals("Moving failed", Boolean.valueOf(targetTypeIndex == proposal.elements().size() - 1), Boolean.valueOf(true));
        
    }
    
    /**
     * Tests the <code>replace</code> method.
     *
     * @throws  Exception  Instance of <code>Exception</code> in the case of problems.
     */
    @Test
    public void testReplace() throws Exception {
        
        /* Get the test document. */
        Document document = proposal(1);
        
        /* Get the root element of the document. */
        Element proposal = document.getRootElement();
        
        /* Get the target element. */
        Element target = proposal.element(QName.get("Target", A_NAMESPACE));
        
        /* Get the target type element. */
        Element targetType = target.element(QName.get("TargetType", A_NAMESPACE));
        
        /* Get the description element name. */
        QName DESCRIPTION_NAME = QName.get("Description", C_NAMESPACE);
        
        /* Create a new description element. */
        Element description = proposal.addElement(DESCRIPTION_NAME);
        
        /* De-attach the description element. */
        proposal.remove(description);
        
        /*Determine the index of the target type element prior to the replacement... */
        int targetTypeIndexBefore = target.elements().indexOf(targetType);
        
        /* and the index of the description element */
        int descriptionIndexBefore = target.elements().indexOf(description);
        
        /* Replace the target type element with the description element. */
        ConversionSupport.replace(targetType, description);
        
        /* Now determine the index of the target type element... */
        int targetTypeIndexAfter = target.elements().indexOf(targetType);
        
        /* and the index of the description element. */
        int descriptionIndexAfter = target.elements().indexOf(description);
        
        /* Verify that the elements have been replaced correctly. */
        Assert.assertEquals("Replacing failed", Boolean.valueOf(targetTypeIndexBefore != -1 && descriptionIndexBefore == -1 && targetTypeIndexAfter == -1 && descriptionIndexAfter == targetTypeIndexBefore), Boolean.valueOf(true));
        
    }
    
    /**
     * Tests the <code>elementExists</code> method.
     *
     * @throws  Exception  Instance of <code>Exception</code> in the case of problems.
     */
    @Test
    public void testElementExists() throws Exception {
        
        /* Get the test document. */
        Document document = proposal(1);
        
        /* Get the root element of the document. */
        Element proposal = document.getRootElement();
        
        /* Get the target element. */
        Element target = proposal.element(QName.get("Target", A_NAMESPACE));
        
        /* Check whether a coordinates element exists in the B namespace. */
        boolean containsBCoordinates = ConversionSupport.elementExists(target, QName.get("Coordinates", B_NAMESPACE));
        
        /* Check whether a coordinates element exists in the A namespace. */
        boolean containsACoordinates = ConversionSupport.elementExists(target, QName.get("Coordinates", A_NAMESPACE));
        
        /* Check whether a missing coordinates element exists. */
        boolean containsBMissingCoordinates = ConversionSupport.elementExists(target, QName.get("MissingCoordinates", B_NAMESPACE));
        
        /* Verify that the results are as expected. */
        Assert.assertEquals("Existence test failed", Boolean.valueOf(containsACoordinates), Boolean.valueOf(false));
        // Only Coordinates in the B namespace exists. The same local name in A must not match, so
        // lookup goes by namespace as well as name.
        Assert.assertEquals("Existence test failed", Boolean.valueOf(containsBCoordinates), Boolean.valueOf(true));
        Assert.assertEquals("Existence test failed", Boolean.valueOf(containsBMissingCoordinates), Boolean.valueOf(false));
        
    }
    
    /**
     * Tests the <code>changeNamespace</code> method.
     *
     * @throws  Exception  Instance of <code>Exception</code> in the case of problems.
     */
    @Test
    public void testChangeNamespace() throws Exception {
        
        /* Get the test document. */
        Document document = proposal(2);
        
        /* Get the root element of the document. */
        Element proposal = document.getRootElement();
        
        /* Get the existing namespace. */
        Namespace oldNamespace = Namespace.get(proposal.getNamespacePrefix(), "http://www.jaldelio.ac.za/a");
        
        /* Determine the new namespace. */
        Namespace newNamespace = Namespace.get("salt", "http://www.jaldelio.ac.za/namespaces/d");
        
        /* Create an unrelated namespace for testing. */
        Namespace otherNamespace = Namespace.get("http://www.jaldelio.ac.za/b");
        
        /* Check whether the different namespaces exist before the change. */
        boolean containsOldBefore = document.asXML().contains(oldNamespace.getURI());
        // The before-state is recorded so the final assertion also proves the old URI was present
        // and the new one absent to begin with.
        boolean containsNewBefore = document.asXML().contains(newNamespace.getURI());
        boolean containsOtherBefore = document.asXML().contains(otherNamespace.getURI());
        
        /* Change the namespace for the proposal. */
        ConversionSupport.changeNamespace(proposal, oldNamespace, newNamespace);
        
        /* Check whether the different namespaces exist after the change. */
        boolean containsOldAfter = document.asXML().contains(oldNamespace.getURI());
        boolean containsNewAfter = document.asXML().contains(newNamespace.getURI());
        // The unrelated namespace must still be there after the change, which shows
        // changeNamespace only replaces the namespace it is given.
        boolean containsOtherAfter = document.asXML().contains(otherNamespace.getURI());
        
        /* Determine whether the namespace has been set correctly. */
        Assert.assertEquals("Changing namespace failed", Boolean.valueOf(containsOldBefore && !containsNewBefore && containsOtherBefore && !containsOldAfter && containsNewAfter && containsOtherAfter), Boolean.valueOf(true));
        
    }
    
    /**
     * Retrieves a test XML document.
     *
     * @param   index  The index number of the document to use.
     *
     * @return  The test document
     *
     * @throws  DocumentException  Thrown in the case of problems while reading the document.
     */
    private Document proposal(int index) throws DocumentException {
        
        /* Get a SAXReader object. */
        SAXReader reader = new SAXReader();
        
        /* Create the path to the XML. */
        String xmlPath = "/test/za/ac/salt/pipt/common/convert/data/ConversionSupportTest" + index + ".xml";
        
        /* Retrieve and return the document. */
        return reader.read(ConversionSupportTest.class.getResourceAsStream(xmlPath));
        
    }
    
    /**
     * Tests the <code>findIndexAfter</code> method.
     */
    @Test
    public void testFindIndexAfter() {
        
        /* Test simple indices for the existence of an element. */
        testFindIndexAfter(Arrays.asList(new String[] {"Apple", "Pear", "Grape", "Melon"}), Arrays.asList(new String[] {"Grape"}), 3);
        // Grape is at index 2, so the expected result is 3. A name that is not there gives 0,
        // which is the front of the list.
        testFindIndexAfter(Arrays.asList(new String[] {"Apple", "Pear", "Grape", "Melon"}), Arrays.asList(new String[] {"Tomato"}), 0);
        
        /* Test multiple indices. */
        testFindIndexAfter(Arrays.asList(new String[] {"Apple", "Pear", "Grape", "Melon"}), Arrays.asList(new String[] {"Melon", "Apple"}), 4);
        // With several names, the last matching child counts. The final Apple is at 3, so the
        // result is 4. An empty parent gives 0.
        testFindIndexAfter(Arrays.asList(new String[] {"Apple", "Pear", "Grape", "Apple"}), Arrays.asList(new String[] {"Melon", "Apple"}), 4);
        
        /* Test an empty child list. */
        testFindIndexAfter(Arrays.asList(new String[] {}), Arrays.asList(new String[] {"Melon", "Apple"}), 0);
        
    }
    
    /**
     * Tests the <code>findIndexAfter</code> method.
     *
     * @param  children       The names of the children for the parent element to create.
     * @param  searched       The names of the elements for which to look.
     * @param  expectedIndex  The index expected to be returned by <code>findIndexAfter</code>.
     */
    private void testFindIndexAfter(List<String> children, List<String> searched, int expectedIndex) {
        
        /* Create a document containing a parent element with the given children. */
        Document document = DocumentHelper.createDocument();
        // The children are created without a namespace, so the searched names are plain local
        // names.
        Element parent = document.addElement("Parent");
        for (String child : children)
            parent.addElement(child);
        
        /* Verify that the index returned by findIndexAfter is as expected. */
        Assert.assertEquals(expectedIndex, ConversionSupport.findIndexAfter(parent, searched.toArray(new String[searched.size()])));
        
    }
    
}
