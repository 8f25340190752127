/*
 * Shows a pet photo album as a three-column grid that is saved as JSON under the "pet_album" key
 * in MMKV. The user can add a photo from the camera or the album, switch an edit mode, open a
 * photo's detail screen, and delete entries. The `photos` list is the single in-memory copy of the
 * album. Every add or delete updates `photos`, then passes it to the adapter and writes the whole
 * list back to storage, so the grid, the list and the stored JSON stay in step.
 */
package cover.fragment

import android.Manifest
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.PermissionUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xg.tianfan.R
import com.xg.tianfan.common.core.ActivityHelper
import com.xg.tianfan.interfaces.ImageResultCallback
import com.xg.tianfan.model.bean.PetAlbumBean
import com.xg.tianfan.util.DialogUtil
import com.xg.tianfan.util.MMKVUtil
import com.xg.tianfan.util.MediaUtil
import cover.adapter.PetAlbumAdapter
import java.io.File

class CoverThreeFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance(): CoverThreeFragment {
            // Needs no arguments; all state is loaded from storage in onViewCreated.
            return CoverThreeFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_cover_three, container, false)
    }

    /**
     * Set only in onViewCreated. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageResultCallback: ImageResultCallback
    private lateinit var petAlbumAdapter: PetAlbumAdapter
    /**
     * Its order matches the adapter's positions, so click and delete positions index straight into
     * this list.
     */
    private lateinit var photos: MutableList<PetAlbumBean>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A non-null file appends its absolute path as a new entry. A null file and onFailure
        // change nothing.
        imageResultCallback = object : ImageResultCallback {
            override fun onSuccess(file: File?) {
                if (file != null) {
                    val pet = PetAlbumBean(file.absolutePath)
                    photos.add(pet)
                    petAlbumAdapter.setList(photos)
                    // The whole list is serialized again, so the stored JSON always matches the
                    // list after an add.
                    MMKVUtil.put("pet_album", Gson().toJson(photos))
                }
            }

            override fun onFailure() {}
        }
        // Each row of the grid holds three photos.
        requireView().findViewById<RecyclerView>(R.id.rv_pet_album).layoutManager =
            GridLayoutManager(activity, 3)
        // The album is persisted as JSON under "pet_album"
        val str = MMKVUtil.getString("pet_album")
        // This starts as an empty list so later adds work when nothing is stored yet.
        photos = mutableListOf()
        if (!TextUtils.isEmpty(str)) {
            // A stored array with two entries, for example, replaces the empty list with those two
            // items in the same order.
            photos = Gson().fromJson(str, object : TypeToken<List<PetAlbumBean>>() {}.type)
        }
        petAlbumAdapter = PetAlbumAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_pet_album).adapter = petAlbumAdapter
        petAlbumAdapter.setList(photos)
        requireView().findViewById<ImageView>(R.id.iv_cover_album_add).setOnClickListener {
            DialogUtil.showStringArrayDialog(
                activity,
                arrayOf(R.string.album, R.string.camera)
            ) { _, which ->
                if (which == R.string.camera) {
                    // The camera branch asks for CAMERA as well as the two storage permissions
                    // before opening the camera.
                    PermissionUtils.permission(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                        .callback(object : PermissionUtils.SimpleCallback {
                            override fun onGranted() {
                                MediaUtil.getImageByCamera(
                                    activity,
                                    false,
                                    imageResultCallback
                                )
                            }

                            // If the user refuses, the flow stops and no photo is added.
                            override fun onDenied() {}
                        }).request()
                } else {
                    // The other branch asks only for storage permissions and then opens the album
                    // picker.
                    PermissionUtils.permission(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ).callback(object : PermissionUtils.SimpleCallback {
                        override fun onGranted() {
                            MediaUtil.getImageByAlbum(
                                activity,
                                false,
                                imageResultCallback
                            )
                        }

                        override fun onDenied() {}
                    }).request()
                }
            }
        }
        requireView().findViewById<ImageView>(R.id.iv_cover_album_edit).setOnClickListener {
            // The icon and the adapter's isEdit flag change together, so the icon always shows the
            // current mode.
            if (petAlbumAdapter.isEdit) {
                requireView().findViewById<ImageView>(R.id.iv_cover_album_edit)
                    .setImageResource(R.drawable.icon_cover_suggest)
                petAlbumAdapter.isEdit = false
            } else {
                requireView().findViewById<ImageView>(R.id.iv_cover_album_edit)
                    .setImageResource(R.drawable.icon_cover_album_sure)
                petAlbumAdapter.isEdit = true
            }
        }
        // The position is valid for `photos` because the adapter was given that same list.
        petAlbumAdapter.setOnItemClickListener { _, _, position ->
            ActivityHelper.startActivity(
                PetPhotoDetailActivity::class.java, mapOf("url" to photos[position].url)
            )
        }
        petAlbumAdapter.setOnPetAlbumDelListener(object : PetAlbumAdapter.OnPetAlbumDelListener {
            override fun onDel(position: Int) {
                // The item is removed before the list is refreshed and saved, so later positions
                // shift down by one in the grid, the list and the stored JSON together.
                photos.removeAt(position)
                petAlbumAdapter.setList(photos)
                MMKVUtil.put("pet_album", Gson().toJson(photos))
            }
        })
    }
}
