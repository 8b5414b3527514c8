/*
 * Base class for options tied to a value class. validate rejects a non-null value whose class is
 * not assignable to that class, and null always passes.
 */
package app.config;

import tasks.TaskWrapper;

public abstract class TypedOption {
   public final Class valueType;

   public TypedOption(Class valueType) {
      this.valueType = valueType;
   }

   public final void validate(Object value) {
      if (value != null) {
         Class actualType = value.getClass();
         Object[] args = new Object[3];
         Class reportedType = value.getClass();
         Class expectedType = this.valueType;
         args[0] = this;
         args[1] = expectedType;
         args[2] = reportedType;
         // Example: an option for Number accepts an Integer, but a String throws with the option,
         // expected class and actual class in the message.
         if (!expectedType.isAssignableFrom(actualType)) {
            throw new IllegalArgumentException(String.format("Invalid option: %s. Required value of type %s, but was %s.", args));
         }
      }
   }

   public TypedOption(TaskWrapper wrapper) {
      // Uses the wrapper's payload as the value class; a payload that is not a Class throws
      // ClassCastException.
      this((Class)wrapper.payload);
   }
}
