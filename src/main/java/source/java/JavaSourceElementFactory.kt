/*
 * Wraps Java elements as source elements that report no source file. Any element that is not a
 * JavaElementImpl fails the cast in the factory method.
 */
package source.java

import app.reflect.JavaElement
import element.SourceElement
import element.SourceElementFactory
import javaelement.JavaElementImpl
import sourcefile.SourceFile

internal object JavaSourceElementFactory : SourceElementFactory {
    override fun createSourceElement(javaElement: JavaElement): SourceElement =
        JavaSourceElement(javaElement as JavaElementImpl)

    class JavaSourceElement(override val javaElement: JavaElementImpl) : SourceElement {
        override val source: SourceFile
            get() = SourceFile.NO_SOURCE_FILE
        override fun toString() = "${JavaSourceElement::class.java.name}: $javaElement"
    }
}
