// Stand-in for Compose's animation spec (Compose is not in the build): the type animation/fling holds; nothing calls a member.
package animationspec

interface AnimationSpec<T>
