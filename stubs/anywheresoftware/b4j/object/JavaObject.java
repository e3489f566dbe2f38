// Stand-in for B4A's JavaObject library: calls an object's public methods and constructors by reflection.
package anywheresoftware.b4j.object;

import java.lang.invoke.MethodType;
import java.lang.reflect.Executable;
import java.lang.reflect.Method;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class JavaObject extends AbsObjectWrapper<Object> {
	/** Wraps the current activity. */
	public void InitializeContext(BA ba) {
		setObject(ba.currentActivity());
	}

	public void InitializeNewInstance(String className, Object[] args) throws Exception {
		Object[] a = args == null ? new Object[0] : args;
		setObject(find(Class.forName(className).getConstructors(), null, a).newInstance(a));
	}

	public Object RunMethod(String method, Object[] args) throws Exception {
		Object[] a = args == null ? new Object[0] : args;
		return ((Method) find(getObject().getClass().getMethods(), method, a)).invoke(getObject(), a);
	}

	public JavaObject RunMethodJO(String method, Object[] args) throws Exception {
		JavaObject jo = new JavaObject();
		jo.setObject(RunMethod(method, args));
		return jo;
	}

	/** The first method or constructor of that name whose parameters take the arguments, boxed ones included. */
	private static <T extends Executable> T find(T[] all, String name, Object[] args) throws NoSuchMethodException {
		next:
		for (T e : all) {
			if ((name != null && !e.getName().equals(name)) || e.getParameterCount() != args.length)
				continue;
			Class<?>[] types = e.getParameterTypes();
			for (int i = 0; i < args.length; i++)
				if (types[i].isPrimitive() ? !MethodType.methodType(types[i]).wrap().returnType().isInstance(args[i])
						: args[i] != null && !types[i].isInstance(args[i]))
					continue next;
			return e;
		}
		throw new NoSuchMethodException(name);
	}
}
