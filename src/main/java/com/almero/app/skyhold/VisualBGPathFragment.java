/*
 * Lets the user pick which image folders serve as background sources and stores the choice in one
 * content provider row as a ";"-separated path string. On each resume, LoadData reads the earlier
 * selection, either from that row or from the in-memory copy kept by onPause or the saved instance
 * state. It then lists MediaStore image buckets, finds each bucket's folder from its first image,
 * and tags the folder as internal or external storage. It adds header and info rows and sorts
 * everything, so ZEData.compareTo sets the screen layout. addPreference shows every entry that got
 * a preference, and Done writes the checked switch paths back before finishing.
 */
package com.almero.app.skyhold;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.settings.SettingsPreferenceFragment2;
import com.almero.app.SkySettingFramework.Preference;
import com.almero.app.SkySettingFramework.PreferenceCategory;
import com.almero.app.SkySettingFramework.PreferenceScreen;
import com.almero.app.SkySettingFramework.SwitchPreference;
import com.almero.app.SkySettingFramework.Ut;
import com.almero.apps.HoldSetting.Visual.VisualProvider;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Vector;

public class VisualBGPathFragment extends SettingsPreferenceFragment2 
{

	PreferenceScreen root;

	/**
	 * Every row of the screen, in display order once sorted; it is discarded and rebuilt on each
	 * onResume.
	 */
	Vector<ZEData> datas;
	private ContentResolver resolver;
		
	/*
	 * 저장된 Path 목록 (선택 여부 확인용)
	 */
	Vector<String>settingPaths;

	/**
	 * Row id appended to VisualProvider.CONTENT_URI; LoadSettingValue reads this same row and the
	 * Done button writes it.
	 */
	final int TAG_PATH_VALUE = 7;
	
    /*
     * 선택된 Path들은 ";"로 구분된 String으로 저장된다.
     */

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.layout.visualgbpathfragment_l);
        root = getPreferenceScreen();
        resolver = getContentResolver();
        
        // A restored bundle fills tempPaths, so the next LoadSettingValue uses the selection from
        // before the recreation instead of the provider row.
        if ( savedInstanceState != null ) {
            restoreInstanceState(savedInstanceState);
          } else {
      	    // 정보 고지 팝업 메시지 추가
      	    Toast.makeText(getActivity(), getString(R.string.InitInfo), Toast.LENGTH_SHORT).show();
          }

	    
	}

	@Override
	public void onResume() {
		super.onResume();
		// Release drops the lists from the previous resume, so folders and selections are rebuilt
		// from current storage and MediaStore state each time the screen returns.
		Release();
		settingPaths = new Vector<String>();
		datas = new Vector<ZEData>();
		
		// LoadData must run before addPreference because the preferences are created while datas
		// is being filled.
		LoadData();
		addPreference();
		
		Cancel = (Button) getActivity().findViewById(R.id.back_button);
	    Done = (Button) getActivity().findViewById(R.id.next_button);
	    
	    Cancel.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view){
				finish();
				
			}
		});
	    Done.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view){
				// DB 저장
		    	{
		    	    ContentResolver cr = getContentResolver();
		    	    Uri uri = Uri.withAppendedPath( VisualProvider.CONTENT_URI,
		    	    		Integer.toString(TAG_PATH_VALUE));
		    	    ContentValues cv = new ContentValues();
		    	    // Writes the checked folders, for example "/a;/b;", into KEY_URI of row 7.
		    	    cv.put(VisualProvider.KEY_URI, getPaths());
		    	    cr.update(uri, cv, null, null);
		    	    Toast.makeText(getActivity(), getString(R.string.SaveInfo), Toast.LENGTH_SHORT).show();
		    	    finish();
		    	}
			}
		});
	}
	
    @Override
    public void onPause() 
    {
    	// Keeping the unsaved switch states in tempPaths makes the next onResume rebuild the list
    	// from them instead of the stored row, so leaving and returning keeps the user's toggles.
    	super.onPause();
    	/*
    	 *	목록에서 선택한 background Path를 임시 저장한다.
    	 */
    	tempPaths = getPaths();    	
    }	
	
    
	/*
	 * Data 생성
	 */
	public void CreateHardItem()
	{				
		// Fixed header and info rows; their memory codes place them during sorting, so the order
		// in which they are added does not matter.
		datas.add(new ZEData(ZEData.ITME_CATEBASIC, getString(R.string.Default_Image)));
		datas.add(new ZEData(ZEData.ITEM_CATABASIC_INFO, getString(R.string.Default_Image_Info)));
		datas.add(new ZEData(ZEData.ITME_CATEINTERNAL_MEM, getString(R.string.InternalMemory)));
		datas.add(new ZEData(ZEData.ITME_CATEEXTERNAL_MEM, getString(R.string.ExternalMemory)));
		
		/*
		 *  폴더 유무에 따라 메모리 정보 항목 추가
		 */
		if(hasInternalFolder == FOLDER_MEMNOTEXIST)
		{
			// An info row appears only when no folder was found: Info1 when the storage is absent
			// or unmounted (FOLDER_MEMNOTEXIST), Info2 when it is mounted but holds no image
			// folder (FOLDER_NOTEXIST); FOLDER_EXIST adds nothing. LoadFolder sets these flags, so
			// it must run first.
			datas.add(new ZEData(ZEData.ITME_CATEINTERNAL_MEM_INFO, getString(R.string.InternalMemory_Info1)));
		}
		else if(hasInternalFolder == FOLDER_NOTEXIST)
		{
			datas.add(new ZEData(ZEData.ITME_CATEINTERNAL_MEM_INFO, getString(R.string.InternalMemory_Info2)));
		}
		if(hasExternalFolder == FOLDER_MEMNOTEXIST)
		{
			datas.add(new ZEData(ZEData.ITME_CATEEXTERNAL_MEM_INFO, getString(R.string.ExternalMemory_Info1)));
		}
		else if(hasExternalFolder == FOLDER_NOTEXIST)
		{
			datas.add(new ZEData(ZEData.ITME_CATEEXTERNAL_MEM_INFO, getString(R.string.ExternalMemory_Info2)));
		}
	}
		
	/*
	 * Preference 추가
	 */
	private void addPreference() 
	{

	    // Clearing first keeps repeated resumes from showing rows twice, since each resume builds
	    // new preference objects.
	    root.removeAll();
	    
		for( int cnt = 0 ;cnt < datas.size(); cnt++)
		{
			ZEData z = datas.get(cnt);

			if ( z.pref != null ) {
				root.addPreference(z.pref);
			}
		}
	}
	
	/*
	 * Data Load
	 */
	String tempPaths = null;
	
	
	private void LoadSettingValue()
	{
		String []Paths;
    	// tempPaths, set by onPause or restoreInstanceState, takes precedence over the provider
    	// row so unsaved toggles survive.
    	if ( tempPaths == null ) {
		    Uri uri = Uri.withAppendedPath( VisualProvider.CONTENT_URI,
		            Integer.toString(TAG_PATH_VALUE));
		    Cursor c = resolver.query( uri , null, null, null,null);
		    c.moveToFirst();
		    // If the column cannot be read, the catch block inserts the row with an empty path
		    // list.
		    try {
		    	Paths = c.getString( c.getColumnIndex(VisualProvider.KEY_URI)  )
		    			.split(";");
		    } catch ( Exception e ) {
		    	Ut.log("LoadSettingValue " + e.toString());
		        ContentValues cv = new ContentValues();
		        cv.put(VisualProvider.KEY_URI, "");
		        Uri u = resolver.insert(uri, cv);
		    	Ut.log("LoadSettingValue " + u.toString());
		    	Paths = ("").split(";");
		    }
		    c.close();
    	} else {
    		// split drops trailing empty strings, so "/a;/b;" from getPaths gives the two entries
    		// "/a" and "/b".
    		Paths = tempPaths.split(";");
    	}
    		    
	    for( int i = 0; i < Paths.length; i++)
	    {
	    	Ut.log("LoadSettingValue " + i + " " +Paths[i]);
	    	settingPaths.add(Paths[i]);
	    }
	}
	    
	public boolean LoadData()
	{
    	// Order matters: LoadFolder needs settingPaths from LoadSettingValue and the bucket
    	// entries from LoadBuckets, CreateHardItem needs the folder flags LoadFolder sets, and
    	// sorting comes last so every entry is placed.
    	LoadSettingValue();
		LoadBuckets();
		LoadFolder();
	    CreateHardItem();
	    Collections.sort(datas);

	    return true;
	}

	public void Release()
	{
		if ( settingPaths != null ) {
			settingPaths.clear();
		}
		if ( datas != null ) {
			datas.clear();		
		}
		settingPaths = null;
		datas = null;
	}
	public final Uri IMAGE_BUCKET_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon()
	    .appendQueryParameter("distinct", "true")
	    .build();
	public final String[] IMAGE_BUCKET_COLUMNS = new String[]{
	    MediaStore.Images.ImageColumns.BUCKET_ID,
	    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
	};
	/**
	 * Case-insensitive ascending order by bucket display name.
	 */
	public final String IMAGE_BUCKET_SORT_ORDER = 
	        "upper(" + MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + ") ASC";

	private void LoadBuckets()
	{
		Ut.log("+LoadBuckets() ");
	    Cursor cur;
	    try {
	    	// Fetches each bucket's id and display name; if the query throws, datas gets no bucket
	    	// entries and the method returns.
	    	cur = resolver.query(IMAGE_BUCKET_URI, 
	    			IMAGE_BUCKET_COLUMNS,
	    			null,
	                null,
	                IMAGE_BUCKET_SORT_ORDER);    	
	    } catch ( Exception e ) {
			Ut.log("=LoadBuckets() " + e.toString());
	    	return;
	    }
	    if ( cur == null ) {
			Ut.log("=LoadBuckets() cur == null");
	    } else if ( cur.getCount() < 1 ) {
			Ut.log("=LoadBuckets() cur < 1");
	    } else {
	    	try {
	    		cur.moveToFirst();
	    		do {
	    			// Bucket entries are built with no preference; setZEData creates one only when
	    			// the bucket has an image. addPreference skips a bucket left with pref null.
	    			datas.add(new ZEData(cur.getString(0), cur.getString(1)));
	    		} while ( cur.moveToNext() );
	    	} finally {
	    		cur.close();
	    	}
			Ut.log("-LoadBuckets() cur < 1");
	    }
	}

	/*
	 * Data Load
	 */
    public final Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    public final String[] IMAGE_LIST_COLUMNS = { MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.BUCKET_ID };
    public final String IMAGE_LIST_WHERE = MediaStore.Images.ImageColumns.BUCKET_ID + " = ?";

    /**
     * Each folder flag ends as FOLDER_MEMNOTEXIST (storage absent or unmounted), FOLDER_NOTEXIST
     * (mounted, no image folder found) or FOLDER_EXIST (at least one bucket folder was classified
     * there).
     */
    int hasInternalFolder = -1;
    public final int FOLDER_MEMNOTEXIST = -1;
    public final int FOLDER_NOTEXIST = 0;
    public final int FOLDER_EXIST = 1;
    int hasExternalFolder = -1;
	    
    private void LoadFolder()
    {
		Ut.log("+LoadFolder() ");
 		String strExternal = null;
 		/*
		 * Vector 데이터 내에 외장 메모리 있는 경우 존재하는 외장메모리 경로 참조하여 Path를 parsing 하는 방식 채용 
		 * Check external flag,
		 * secondExternalStorage is sdcard, firstExternalStorage is internal memory
		 */
		strExternal = get2ndExternalStorageDirectory();
		// Without a second storage directory, primary external storage is treated as the card:
		// internal stays FOLDER_MEMNOTEXIST and strExternal becomes the primary directory, so
		// every folder under it is classified external.
		if( strExternal == null) 
		{
			/*
			 * secondExternalStorage가 존재하지 않는다는 것은 
			 * firstExternalStorage가 sdcard 이고 internal memory가 없는 경우를 의미한다. 
			 */
			hasInternalFolder = FOLDER_MEMNOTEXIST;

			if( CheckInternalMemory() == true ) 
			{
				hasExternalFolder = FOLDER_NOTEXIST;
			}else {
				hasExternalFolder = FOLDER_MEMNOTEXIST;
			}
			strExternal = get1stExternalStorageDirectory();
		}else {            
			
			if( CheckInternalMemory() == true )
			{
				hasInternalFolder = FOLDER_NOTEXIST;			
			}else {
				hasInternalFolder = FOLDER_MEMNOTEXIST;
			}
	      
			if( CheckExternalMemory() == true ) 
			{
				hasExternalFolder = FOLDER_NOTEXIST;
				}else {
			  hasExternalFolder = FOLDER_MEMNOTEXIST;
			  }	      
		}
		Ut.log("=LoadFolder() strExternal="+strExternal);
	    // Only bucket entries are in datas at this point, because CreateHardItem runs later.
	    for( int i = 0; i < datas.size(); i++ )
	    {
	    	ZEData d = datas.get(i);
	    	if ( d.bucket == null ) {
	    		continue;
	    	}
	    	/*
	    	 * 선택되어 있는지의 여부 체크 
	    	 */
	    	
		    Cursor cur;
		    try {
		    	cur = resolver.query(uri,
		    			IMAGE_LIST_COLUMNS,
		    			IMAGE_LIST_WHERE,
		    			new String[]{datas.get(i).bucket},
		                null);    	
		    } catch ( Exception e ) {
				Ut.log("=LoadFolder() " + e.toString());
		    	// A query failure skips this bucket only; the remaining buckets are still scanned.
		    	continue;
		    }
		    if ( cur == null ) {
				Ut.log("=LoadFolder() cur == null");
		    } else {
		    	try {
		    		// A bucket with no image row keeps memory ITME_NONE and a null pref.
		    		if( cur.moveToFirst() ) {
		    			boolean isSelect = false;
		    			String strPath = cur.getString(cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
		    			// The folder is the image path cut at its last slash, e.g.
		    			// "/storage/sdcard1/DCIM/Camera/a.jpg" becomes
		    			// "/storage/sdcard1/DCIM/Camera".
		    			strPath = strPath.substring(0, strPath.lastIndexOf("/"));
		    			
		    			/*
		    			 * 	settingPaths Vector에 bucket[i]의 Path와 같은 값이 있으면 isSelect = true
		    			 */
		    			for(int j = 0; j < settingPaths.size(); j++)
		    			{
		    				// A matched saved path is removed, so each stored entry checks at most
		    				// one folder.
		    				if(settingPaths.get(j).compareTo(strPath) == 0)
		    				{	
		    					isSelect = true;
		    					//settingPaths - 선택된것1개사라짐.
		    					settingPaths.remove(j);
		    					break;
		    				}	
		    			}
		    			// Classification is a substring test: with strExternal "/storage/sdcard1",
		    			// "/storage/sdcard1/DCIM" is external and any other path internal; finding
		    			// a folder raises that side's flag to FOLDER_EXIST.
		    			if(strPath.contains(strExternal))
		    			{
		    				datas.get(i).setZEData(ZEData.ITME_EXTERNAL_MEM, strPath, isSelect);
		    				hasExternalFolder = FOLDER_EXIST;
		    			}else{
		    				datas.get(i).setZEData(ZEData.ITME_INTERNAL_MEM, strPath, isSelect);
		    				hasInternalFolder = FOLDER_EXIST;
		    			}
		    		}
		    	} finally {
		    		cur.close();
		    	}
		    }
	    }
		Ut.log("-LoadFolder() cur == null");
    }
	
    
	/**
	 * One row of the screen: a fixed header or info row, or a MediaStore bucket whose memory code,
	 * path and preference are filled in by setZEData.
	 */
	private class ZEData implements Comparable {
	    public String bucket;
	    
	    public int memory = ITME_NONE;
	    public String name;
	    public String path;
	    public Preference pref;
	    /**
	     * Memory codes also set the display order, since compareTo puts higher codes first: basic
	     * header, basic info, internal header, internal info, internal folders, external header,
	     * external info, external folders, then ITME_NONE buckets.
	     */
	    public static final int ITME_NONE = 0;
	    public static final int ITME_EXTERNAL_MEM = 1;
	    public static final int ITME_INTERNAL_MEM = 4;
	    public static final int ITME_CATEINTERNAL_MEM = 6;
	    public static final int ITME_CATEEXTERNAL_MEM = 3;
	    public static final int ITME_CATEEXTERNAL_MEM_INFO = 2;
	    public static final int ITME_CATEINTERNAL_MEM_INFO = 5;
	    public static final int ITEM_CATABASIC_INFO = 7;
	    public static final int ITME_CATEBASIC = 8;
	    
	    
	    ZEData( int _memory, String _Name ) {
	        memory = _memory;
	        name = _Name;
	        createPreference( false );
	    }
	    /**
	     * Bucket entries start with memory ITME_NONE and no preference.
	     */
	    ZEData(  String _bucket, String _Name ) {
	        bucket = _bucket;
	        name = _Name;
	    }
	    void setZEData( int i, String _path, boolean _value ) {
	    	memory = i;
	    	path = _path;
	    	createPreference( _value );
	    }
	    /**
	     * Header codes become categories, info codes non-selectable rows, and folder codes
	     * switches titled with the bucket name and checked from _value; any other code leaves pref
	     * null.
	     */
	    private void createPreference( boolean _value ) {
	    	Context c = getContext();
	    	if ( memory == ITME_CATEBASIC
	    			|| memory == ITME_CATEINTERNAL_MEM
	    			|| memory == ITME_CATEEXTERNAL_MEM ) {
	    		PreferenceCategory cate = new PreferenceCategory( c );
	    		cate.setTitle( name );
	    		pref = cate;
	    	} else if ( memory == ITEM_CATABASIC_INFO
	    			|| memory == ITME_CATEINTERNAL_MEM_INFO
	    			|| memory == ITME_CATEEXTERNAL_MEM_INFO ) {
	        	Preference description = new Preference( c );
	        	description.setTitle( name );
	        	description.setSelectable(false);
	        	pref = description;
	    	} else if ( memory == ITME_EXTERNAL_MEM
	    			|| memory == ITME_INTERNAL_MEM ) {
		    	SwitchPreference path = new SwitchPreference( c );
		    	path.setTitle( name );
		    	path.setChecked( _value );
				pref = path;
	    	}
	        
		}
		// memory 순서가 우선이고, 같으면 이름 순서
		@Override
		public int compareTo(Object other) {
			ZEData 	a = ((ZEData)other);
			
			// The memory difference is scaled by 10 so it outweighs the name result s of -1, 0 or
			// 1; e.g. this.memory 4 against 1 gives (1-4)*10 + s, negative whatever the names, so
			// internal folders precede external ones.
			int s = this.name.compareTo(a.name);
			if ( 0 < s ) {
				s = 1;
			} else if ( s == 0 ) {
				s = 0;
			} else {
				s = -1;
			}
			return ((a.memory - this.memory) * 10) + s;
		}	    
	}

	Button Cancel;
	Button Done;

	/*
	 * Selected Check
	 */
	public String getPaths() 
	{
		// Only switch rows carry a path; each checked one adds its path plus ";", so checked "/a"
		// and "/b" give "/a;/b;".
		String paths = "";
		ZEData d;

		int size = datas.size(); 
	    for( int i = 0; i < size; i++ )
	    {
	    	d = datas.get(i);
	    	if ( d.pref instanceof SwitchPreference ) {
				SwitchPreference cb = (SwitchPreference)d.pref;
			
		        if(cb.isChecked())
		        	paths += d.path + ";";	        	
	    	}
		}
	    Ut.log("###################" + paths);
		return paths;
	}
	
	/**
	 * True only when primary external storage reports MEDIA_MOUNTED.
	 */
	public static boolean CheckInternalMemory()
	{
	    String EXS = Environment.getExternalStorageState();

	    return EXS != null && EXS.equals(Environment.MEDIA_MOUNTED);
     }
	public static boolean CheckExternalMemory()
	{
		String EXS = null;
		try {
		// Looked up by reflection; if the method is absent or the call fails, EXS stays null and
		// the result is false.
		Method get2ndExternalStorageState = Environment.class.getDeclaredMethod("get2ndExternalStorageState");
		EXS = (String) get2ndExternalStorageState.invoke(null); //인자가 없으므로 null을 넘김
		} catch (Exception e) {
			Log.e("PVM", "Not exist get2ndExternalStorageState!!");
		}
		return (EXS != null) && (EXS.equals(Environment.MEDIA_MOUNTED));
	}
	String get1stExternalStorageDirectory()
    {
    	/*
    	 *  getExternalStorageDirectory -> firstExternalStorage
    	 */
    	File path;
    	path = Environment.getExternalStorageDirectory();
    	return path.getAbsolutePath();
    }
	String get2ndExternalStorageDirectory()
    {
    	String path_String = null;
    	File path = null;
    	/*
    	 * get2ndExternalStorageDirectory는 reflection으로 호출 (없으면 null 반환)
    	 */
        try {
			// Any reflection failure returns null, which LoadFolder reads as no second storage.
			Method get2ndExternalStorageDirectory = Environment.class.getDeclaredMethod("get2ndExternalStorageDirectory");
	        path = (File)get2ndExternalStorageDirectory.invoke(null); //인자가 없으므로 null을 넘김
		} catch (Exception e) {
			Log.e("PVM", "Not exist get2ndExternalStorageDirectory 1!!");
			return path_String;
		}
		path_String = path.getAbsolutePath();
		
		return path_String;
    }
	
	
	public static String getClassName(Class<?> cls)
	{
		String className = cls.getName();
		return className;
	}

    @Override    
    public void onSaveInstanceState ( Bundle outState ) {
      super.onSaveInstanceState ( outState );
      // The current switch states are saved rather than the stored row, so a recreated fragment
      // reloads them through tempPaths.
      outState.putString("paths", getPaths());
    }
    private void restoreInstanceState ( Bundle state ) {
      tempPaths = state.getString("paths");
    }
	
}
