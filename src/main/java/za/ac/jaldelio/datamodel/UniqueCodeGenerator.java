package za.ac.jaldelio.datamodel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UniqueCodeGenerator {

    /**
     * This set only grows for the life of the JVM. Uniqueness holds only among codes generated in
     * this process, not against existing codes returned by uniqueCode.
     */
    private static Set<String> usedCodes = new HashSet<String>();

    /**
     * Returns the code obtained from the given getter of the object, unless it is null or "TBD",
     * in which case a new unique code of 8 characters taken from the upper case letters of the
     * alphabet and the digits 1 to 9 is generated.
     *
     * @return the existing code or an unique code of 8 characters
     */
    public static String uniqueCode(Object object, String codeGetter) {
        // codeGetter must name a public no-argument method returning a String. Any failure is
        // wrapped in a RuntimeException.
        try {
            String existingCode =
                    (String) object.getClass().getMethod(codeGetter).invoke(object);
            return ((existingCode != null) && !existingCode.equals("TBD")) ?
                    existingCode : UniqueCodeGenerator.generateCode();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String generateCode() {
        List<Character> availableCharacters = new ArrayList<Character>();
        for (char character = 'A'; character <= 'Z'; character++) {
            availableCharacters.add(character);
        }
        // Uses digits 1 to 9 only, so there are 35 characters and 35^8 possible codes.
        for (char character = '1'; character <= '9'; character++) {
            availableCharacters.add(character);
        }

        String blockCode;
        do {
            blockCode = "";
            for (int index = 0; index < 8; index++) {
                int randomIndex = (int) (availableCharacters.size() * Math.random());
                if (randomIndex >= availableCharacters.size() - 1) {
                    randomIndex = availableCharacters.size() - 1;
                }
                blockCode += String.valueOf(availableCharacters.get(randomIndex));
            }
        } while (usedCodes.contains(blockCode));
        usedCodes.add(blockCode);
        return blockCode;
    }
}
