package app.metadata

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite.GeneratedExtension
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite

/**
 * Pairs a registry with one GeneratedExtension per metadata element, each keyed by the ProtoBuf
 * message it reads from. Three extensions target ProtoBuf.Property: property, delegate field and
 * backing field annotations. A caller must pick the one for the annotation site it needs. Every
 * stored value is a val fixed at construction. The class is open, so subclasses may add members.
 */
open class MetadataAnnotationIndex(

  /** The extension registry. */
  val extensionRegistry: ExtensionRegistryLite,

  /**
   * Extension holding an [Int] on [ProtoBuf.Package]; it is accepted but not kept.
   */
  packageFqNameIndex: GeneratedExtension<ProtoBuf.Package, Int>,

  /**
   * Extension for extracting annotations on [ProtoBuf.Constructor].
   */
  val constructorAnnotations: GeneratedExtension<ProtoBuf.Constructor, List<ProtoBuf.Annotation>>,

  /**
   * Extension for extracting annotations on [ProtoBuf.Class].
   */
  val classAnnotations: GeneratedExtension<ProtoBuf.Class, List<ProtoBuf.Annotation>>,

  /**
   * Extension for extracting annotations on [ProtoBuf.Function].
   */
  val functionAnnotations: GeneratedExtension<ProtoBuf.Function, List<ProtoBuf.Annotation>>,

  /**
   * Extension for extracting annotations on [ProtoBuf.Property].
   */
  val propertyAnnotations: GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>>,

  /**
   * A further extension for extracting annotations on [ProtoBuf.Property].
   */
  val delegateFieldAnnotations: GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>>,

  /**
   * A further extension for extracting annotations on [ProtoBuf.Property].
   */
  val backingFieldAnnotations: GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>>,

  /**
   * Extension for extracting annotations on [ProtoBuf.EnumEntry].
   */
  val enumEntryAnnotations: GeneratedExtension<ProtoBuf.EnumEntry, List<ProtoBuf.Annotation>>,

  /**
   * Extension for extracting a [ProtoBuf.Annotation.Argument.Value] on [ProtoBuf.Property].
   */
  val propertyCompileTimeValues: GeneratedExtension<ProtoBuf.Property, ProtoBuf.Annotation.Argument.Value>,

  /**
   * Extension for extracting annotations on [ProtoBuf.ValueParameter].
   */
  val parameterAnnotations: GeneratedExtension<ProtoBuf.ValueParameter, List<ProtoBuf.Annotation>>,

  /**
   * Extension for extracting annotations on [ProtoBuf.Type].
   */
  val typeAnnotations: GeneratedExtension<ProtoBuf.Type, List<ProtoBuf.Annotation>>,

  /**
   * Extension for extracting annotations on [ProtoBuf.TypeParameter].
   */
  val typeParameterAnnotations: GeneratedExtension<ProtoBuf.TypeParameter, List<ProtoBuf.Annotation>>,
)
