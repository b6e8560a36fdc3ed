// Stand-in for Compose's alignment (Compose is not in the build): the type animation/fling/ChangeSize holds; nothing calls a member.
package layout

interface Alignment
